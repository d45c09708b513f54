/*
 * Re-exports resource ids grouped by kind: colors, a dimension, drawables, view ids, layouts, and
 * a styleable attribute array with its indices. Each field copies the value of the matching member
 * of the corresponding UiResourceIds nested class. Callers can therefore reference ResourceIds6
 * and still get the same values UiResourceIds holds. No state is shared beyond those copied values
 * and the one array reference in Styleable.
 */
package unnamed;

// Holder of the navigation bar resources, named as its callers name them: the values of UiResourceIds.
public final class ResourceIds6 {
    /**
     * Named Color2 but read from UiResourceIds.Color, so callers write ResourceIds6.Color2.x where
     * the source class is named Color; Drawable2 below follows the same pattern with
     * UiResourceIds.Drawable.
     */
    public static final class Color2 {
        /**
         * Each value is read once, when Color2 is first initialized; if the UiResourceIds field is
         * a compile-time constant, Java instead inlines its value wherever this field is used.
         */
        public static final int ytknavibar_bg = UiResourceIds.Color.ytknavibar_bg;
        public static final int ytknavibar_selector_text = UiResourceIds.Color.ytknavibar_selector_text;
        public static final int ytknavibar_text_title = UiResourceIds.Color.ytknavibar_text_title;
        public static final int ytkui_border_section = UiResourceIds.Color.ytkui_border_section;
    }
    /**
     * Holds only the divider height, which is grouped here with the other navigation bar
     * resources.
     */
    public static final class Dimen {
        public static final int ytkui_divider_height = UiResourceIds.Dimen.ytkui_divider_height;
    }
    public static final class Drawable2 {
        public static final int ytknavibar_selector_back = UiResourceIds.Drawable.ytknavibar_selector_back;
        public static final int ytknavibar_selector_close = UiResourceIds.Drawable.ytknavibar_selector_close;
    }
    public static final class Id {
        public static final int ytknavibar_left = UiResourceIds.Id.ytknavibar_left;
        public static final int ytknavibar_right = UiResourceIds.Id.ytknavibar_right;
        public static final int ytknavibar_right_button1 = UiResourceIds.Id.ytknavibar_right_button1;
        public static final int ytknavibar_right_button2 = UiResourceIds.Id.ytknavibar_right_button2;
        public static final int ytknavibar_title = UiResourceIds.Id.ytknavibar_title;
    }
    public static final class Layout {
        public static final int ytknavibar_view_search_bar = UiResourceIds.Layout.ytknavibar_view_search_bar;
        public static final int ytknavibar_view_title_bar = UiResourceIds.Layout.ytknavibar_view_title_bar;
        public static final int ytknavibar_view_title_bar_left_right_text = UiResourceIds.Layout.ytknavibar_view_title_bar_left_right_text;
        public static final int ytknavibar_view_title_bar_right_text = UiResourceIds.Layout.ytknavibar_view_title_bar_right_text;
        public static final int ytknavibar_view_title_bar_right_two_button = UiResourceIds.Layout.ytknavibar_view_title_bar_right_two_button;
        public static final int ytknavibar_view_toggle_bar_right_text = UiResourceIds.Layout.ytknavibar_view_toggle_bar_right_text;
    }
    /**
     * Unlike the other nested classes, this one holds an int array together with int positions
     * into it.
     */
    public static final class Styleable {
        /**
         * Assigning the array copies only the reference, so this field and
         * UiResourceIds.Styleable.YtkNavigationBar share a single array: a write to an element
         * through either is seen by both, and final fixes only the reference.
         */
        public static final int[] YtkNavigationBar = UiResourceIds.Styleable.YtkNavigationBar;
        /**
         * These indices are positions within the YtkNavigationBar array above, so they match it
         * only because both come from the same UiResourceIds; mixing them with an array from
         * another source would read the wrong attributes.
         */
        public static final int YtkNavigationBar_ytknavibarBackgroundColor = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarBackgroundColor;
        public static final int YtkNavigationBar_ytknavibarLeft = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarLeft;
        public static final int YtkNavigationBar_ytknavibarLeftDrawable = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarLeftDrawable;
        public static final int YtkNavigationBar_ytknavibarLeftMode = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarLeftMode;
        public static final int YtkNavigationBar_ytknavibarLeftText = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarLeftText;
        public static final int YtkNavigationBar_ytknavibarRight = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarRight;
        public static final int YtkNavigationBar_ytknavibarRightDrawable = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarRightDrawable;
        public static final int YtkNavigationBar_ytknavibarRightMode = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarRightMode;
        public static final int YtkNavigationBar_ytknavibarRightText = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarRightText;
        public static final int YtkNavigationBar_ytknavibarShowBottomDivider = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarShowBottomDivider;
        public static final int YtkNavigationBar_ytknavibarTextBtnColor = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTextBtnColor;
        public static final int YtkNavigationBar_ytknavibarTitle = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTitle;
        public static final int YtkNavigationBar_ytknavibarTitleColor = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTitleColor;
        public static final int YtkNavigationBar_ytknavibarTitleDrawable = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTitleDrawable;
        public static final int YtkNavigationBar_ytknavibarTitleMode = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTitleMode;
        public static final int YtkNavigationBar_ytknavibarTitleText = UiResourceIds.Styleable.YtkNavigationBar_ytknavibarTitleText;
    }
}
