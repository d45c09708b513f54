/*
 * Gathers Android resource ids as named int constants, one nested class per kind: colors,
 * dimensions, drawables, view ids, layouts and styleable attribute sets. Colors, dimensions,
 * drawables and layouts are literal integers with nothing tying them to R, so a change in the
 * resources has to be carried over here by hand. View ids and styleable arrays are read from the
 * generated R class and follow it. Nothing here is computed; other code reads the fields directly,
 * as SpacingConstants does with the margin and navigation bar dimensions and EmptyViewConfig does
 * with the empty view id.
 */
package unnamed;

public final class ResourceIds7 {
    /**
     * Color ids. Most colors come as a pair: a base name and the same name ending in _night.
     * black, ytkui_text_empty_tip_00 and white have no _night entry. The partner of
     * ytkui_bg_section is declared further down, beside ytkui_bg_window, rather than next to it.
     */
    public static final class ColorIds {
        public static final int black = 2131099725;

        public static final int ytktheme_cover = 2131100370;
        public static final int ytktheme_cover_night = 2131100371;

        /**
         * A night id is not always the base id plus one. ytkui_bg_divider is 2131100381 and its
         * night partner is 2131100384, with the two ytkui_bg_divider_list entries taking the
         * values between, so look each variant up by name.
         */
        public static final int ytkui_bg_divider = 2131100381;
        public static final int ytkui_bg_divider_night = 2131100384;

        public static final int ytkui_bg_divider_list = 2131100382;
        public static final int ytkui_bg_divider_list_night = 2131100383;

        public static final int ytkui_bg_list = 2131100385;
        public static final int ytkui_bg_list_night = 2131100386;

        public static final int ytkui_bg_section = 2131100387;
        public static final int ytkui_bg_section_item = 2131100388;
        public static final int ytkui_bg_section_item_night = 2131100389;

        public static final int ytkui_bg_section_item_pressed = 2131100390;
        public static final int ytkui_bg_section_item_pressed_night = 2131100391;

        public static final int ytkui_bg_section_night = 2131100392;
        public static final int ytkui_bg_window = 2131100393;
        public static final int ytkui_bg_window_night = 2131100394;

        public static final int ytkui_border_section = 2131100395;
        public static final int ytkui_border_section_night = 2131100396;

        public static final int ytkui_div_common_dialog_btn = 2131100397;
        public static final int ytkui_div_common_dialog_btn_night = 2131100398;

        public static final int ytkui_text_001 = 2131100401;
        public static final int ytkui_text_001_night = 2131100402;

        /**
         * The same gap occurs here: ytkui_text_edit and its night partner are three apart because
         * the two hint colors below take the values between them.
         */
        public static final int ytkui_text_edit = 2131100411;
        public static final int ytkui_text_edit_night = 2131100414;

        public static final int ytkui_text_edit_hint = 2131100412;
        public static final int ytkui_text_edit_hint_night = 2131100413;

        public static final int ytkui_text_section = 2131100424;
        public static final int ytkui_text_section_night = 2131100425;

        /**
         * Declaration order does not follow value order: these empty-state colors have lower
         * values than the ytkui_text_section pair above them.
         */
        public static final int ytkui_text_empty_00 = 2131100415;
        public static final int ytkui_text_empty_00_night = 2131100416;

        public static final int ytkui_text_empty_tip_00 = 2131100417;

        public static final int ytkui_text_empty_tip_01 = 2131100418;
        public static final int ytkui_text_empty_tip_01_night = 2131100419;

        public static final int ytkui_text_reload_tip_00 = 2131100422;
        public static final int ytkui_text_reload_tip_00_night = 2131100423;

        /**
         * ytkui_bg_btn and its night partner are three apart; the ytkui_bg_btn_disable pair,
         * declared further down, holds the values between them.
         */
        public static final int ytkui_bg_btn = 2131100373;
        public static final int ytkui_bg_btn_night = 2131100376;

        public static final int ytkui_bg_btn_pressed = 2131100377;
        public static final int ytkui_bg_btn_pressed_night = 2131100378;

        /**
         * The same pattern holds here: the ytkui_text_btn_disable pair takes the two values
         * between this id and its night partner.
         */
        public static final int ytkui_text_btn = 2131100403;
        public static final int ytkui_text_btn_night = 2131100406;

        public static final int ytkui_bg_btn_disable = 2131100374;
        public static final int ytkui_bg_btn_disable_night = 2131100375;

        public static final int ytkui_text_btn_disable = 2131100404;
        public static final int ytkui_text_btn_disable_night = 2131100405;

        public static final int ytkui_text_flow_section = 2131100420;
        public static final int ytkui_text_flow_section_night = 2131100421;

        public static final int ytkui_bg_common_dialog_btn_pressed = 2131100379;
        public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100380;

        /**
         * The ytkui_text_common_dialog_btn_disabled pair sits between this id and its night
         * partner, three values higher.
         */
        public static final int ytkui_text_common_dialog_btn = 2131100407;
        public static final int ytkui_text_common_dialog_btn_night = 2131100410;

        public static final int ytkui_text_common_dialog_btn_disabled = 2131100408;
        public static final int ytkui_text_common_dialog_btn_disabled_night = 2131100409;

        public static final int ytkui_selector_text_common_dialog_btn = 2131100399;
        public static final int ytkui_selector_text_common_dialog_btn_night = 2131100400;

        public static final int ytkui_tree_indicator_line = 2131100426;
        public static final int ytkui_tree_indicator_line_night = 2131100427;

        public static final int white = 2131100337;
    }

    /**
     * Dimension ids. The text_N and margin_N names carry a number, but the ids are not ordered by
     * it. text_10 to text_24 run consecutively from 2131165517, while text_7, text_8 and text_9
     * come after text_24, so the id for one size cannot be computed from another.
     */
    public static final class DimenIds {
        public static final int text_7 = 2131165532;
        public static final int text_8 = 2131165533;
        public static final int text_9 = 2131165534;
        public static final int text_10 = 2131165517;
        public static final int text_11 = 2131165518;
        public static final int text_12 = 2131165519;
        public static final int text_13 = 2131165520;
        public static final int text_14 = 2131165521;
        public static final int text_15 = 2131165522;
        public static final int text_16 = 2131165523;
        public static final int text_17 = 2131165524;
        public static final int text_18 = 2131165525;
        public static final int text_19 = 2131165526;
        public static final int text_20 = 2131165527;
        public static final int text_21 = 2131165528;
        public static final int text_22 = 2131165529;
        public static final int text_23 = 2131165530;
        public static final int text_24 = 2131165531;

        public static final int text_any = 2131165535;

        public static final int ytkui_button_height = 2131165559;
        public static final int ytkui_margin_section_top = 2131165566;

        public static final int ytkui_button_radius = 2131165560;
        public static final int ytkui_common_dialog_btn_radius = 2131165561;
        public static final int ytkui_margin_button_horizontal = 2131165563;
        public static final int ytkui_margin_section_split = 2131165565;
        public static final int ytkui_tree_item_margin_top = 2131165567;

        public static final int ytkui_margin_section_bottom = 2131165564;
        public static final int ytkui_divider_height = 2131165562;

        /**
         * margin_5 has the highest value of the margin group (2131165361) although it is declared
         * last. SpacingConstants reads these five margins and ytknavibar_height through
         * ViewUtils.getDimenPixelSize to get pixel sizes, such as marginLarge from margin_20.
         */
        public static final int margin_30 = 2131165360;
        public static final int margin_20 = 2131165359;
        public static final int margin_15 = 2131165358;
        public static final int margin_10 = 2131165357;
        public static final int margin_5 = 2131165361;
        public static final int ytknavibar_height = 2131165554;
    }

    /**
     * Drawable ids, again mostly base and _night pairs; ytkui_selector_bg_radius_btn has no night
     * entry. Most pairs are adjacent values, but not all: ytkui_shape_common_dialog_btn is
     * 2131232306 and its night partner is 2131232311, with the left and left_pressed shapes in
     * between.
     */
    public static final class DrawableIds {

        /**
         * Tree indicators come in three states, none, expand and fold, for the plain name and for
         * the 1 and 2 variants, while ytkui_tree_indicator3 has a single state plus its night
         * entry.
         */
        public static final int ytkui_tree_indicator_none = 2131232344;
        public static final int ytkui_tree_indicator_none_night = 2131232345;

        public static final int ytkui_tree_indicator_expand = 2131232340;
        public static final int ytkui_tree_indicator_expand_night = 2131232341;

        public static final int ytkui_tree_indicator_fold = 2131232342;
        public static final int ytkui_tree_indicator_fold_night = 2131232343;

        public static final int ytkui_tree_indicator1_none = 2131232330;
        public static final int ytkui_tree_indicator1_none_night = 2131232331;

        public static final int ytkui_tree_indicator2_none = 2131232336;
        public static final int ytkui_tree_indicator2_none_night = 2131232337;

        public static final int ytkui_tree_indicator1_expand = 2131232326;
        public static final int ytkui_tree_indicator1_expand_night = 2131232327;

        public static final int ytkui_tree_indicator2_expand = 2131232332;
        public static final int ytkui_tree_indicator2_expand_night = 2131232333;

        public static final int ytkui_tree_indicator1_fold = 2131232328;
        public static final int ytkui_tree_indicator1_fold_night = 2131232329;

        public static final int ytkui_tree_indicator2_fold = 2131232334;
        public static final int ytkui_tree_indicator2_fold_night = 2131232335;

        public static final int ytkui_tree_indicator3 = 2131232338;
        public static final int ytkui_tree_indicator3_night = 2131232339;

        public static final int ytkui_bg_list_item_pressed = 2131232277;
        public static final int ytkui_bg_list_item_pressed_night = 2131232278;
        public static final int ytkui_icon_arrow_right = 2131232279;
        public static final int ytkui_icon_arrow_right_night = 2131232280;
        public static final int ytkui_icon_empty = 2131232281;
        public static final int ytkui_icon_empty_night = 2131232282;

        public static final int ytkui_icon_reload_tip = 2131232283;
        public static final int ytkui_icon_reload_tip_night = 2131232284;
        public static final int ytkui_icon_reload_tip_pressed = 2131232285;
        public static final int ytkui_icon_reload_tip_pressed_night = 2131232286;

        public static final int ytkui_selector_bg_btn = 2131232287;
        public static final int ytkui_selector_bg_btn_night = 2131232288;
        public static final int ytkui_selector_bg_radius_btn = 2131232291;

        public static final int ytkui_selector_bg_section_item = 2131232292;
        public static final int ytkui_selector_bg_section_item_night = 2131232293;

        public static final int ytkui_selector_btn_switcher = 2131232294;
        public static final int ytkui_selector_btn_switcher_night = 2131232295;

        /**
         * ytkui_selector_common_dialog_btn and its night partner are three apart, since the _left
         * pair takes the values between them.
         */
        public static final int ytkui_selector_common_dialog_btn = 2131232296;
        public static final int ytkui_selector_common_dialog_btn_left = 2131232297;
        public static final int ytkui_selector_common_dialog_btn_left_night = 2131232298;
        public static final int ytkui_selector_common_dialog_btn_night = 2131232299;

        public static final int ytkui_selector_common_dialog_btn_no_radius = 2131232300;
        public static final int ytkui_selector_common_dialog_btn_no_radius_night = 2131232301;

        public static final int ytkui_selector_common_dialog_btn_right = 2131232302;
        public static final int ytkui_selector_common_dialog_btn_right_night = 2131232303;

        public static final int ytkui_selector_icon_reload_tip = 2131232304;
        public static final int ytkui_selector_icon_reload_tip_night = 2131232305;

        public static final int ytkui_switch_off = 2131232322;
        public static final int ytkui_switch_off_night = 2131232323;
        public static final int ytkui_switch_on = 2131232324;
        public static final int ytkui_switch_on_night = 2131232325;

        public static final int ytkui_selector_bg_list_item = 2131232289;
        public static final int ytkui_selector_bg_list_item_night = 2131232290;

        public static final int ytkui_shape_common_dialog_btn = 2131232306;
        public static final int ytkui_shape_common_dialog_btn_night = 2131232311;
        public static final int ytkui_shape_common_dialog_btn_pressed = 2131232316;
        public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131232317;

        public static final int ytkui_shape_common_dialog_btn_left = 2131232307;
        public static final int ytkui_shape_common_dialog_btn_left_night = 2131232308;

        public static final int ytkui_shape_common_dialog_btn_right = 2131232318;
        public static final int ytkui_shape_common_dialog_btn_right_night = 2131232319;

        public static final int ytkui_shape_common_dialog_btn_left_pressed = 2131232309;
        public static final int ytkui_shape_common_dialog_btn_left_pressed_night = 2131232310;

        public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131232320;
        public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131232321;

        public static final int ytkui_shape_common_dialog_btn_no_radius = 2131232312;
        public static final int ytkui_shape_common_dialog_btn_no_radius_night = 2131232313;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed = 2131232314;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed_night = 2131232315;
    }

    /**
     * Unlike the groups above, view ids are copied from R.id under the same names, so they follow
     * whatever ids the build assigns. Renaming or removing an id resource stops this class from
     * compiling. EmptyViewConfig reads ytkui_empty_view from here.
     */
    public static final class ViewIds {
        public static final int tree_level_indicator = R.id.tree_level_indicator;
        public static final int divider = R.id.divider;
        public static final int left_button = R.id.left_button;
        public static final int right_button = R.id.right_button;
        public static final int button = R.id.button;
        public static final int divider_middle = R.id.divider_middle;
        public static final int btn_positive = R.id.btn_positive;
        public static final int btn_negative = R.id.btn_negative;
        public static final int line_top = R.id.line_top;
        public static final int line_bottom = R.id.line_bottom;
        public static final int divider_top = R.id.divider_top;
        public static final int image_toggle = R.id.image_toggle;

        public static final int ytkui_title_text = R.id.ytkui_title_text;
        public static final int ytkui_border_bottom = R.id.ytkui_border_bottom;
        public static final int ytkui_border_top = R.id.ytkui_border_top;
        public static final int ytkui_divider = R.id.ytkui_divider;
        public static final int ytkui_empty_view = R.id.ytkui_empty_view;
        public static final int ytkui_section = R.id.ytkui_section;
        public static final int ytkui_empty_image = R.id.ytkui_empty_image;
        public static final int ytkui_empty_text = R.id.ytkui_empty_text;
        public static final int ytkui_reload = R.id.ytkui_reload;
        public static final int ytkui_empty_tip_image = R.id.ytkui_empty_tip_image;
        public static final int ytkui_empty_tip_container = R.id.ytkui_empty_tip_container;
        public static final int ytkui_empty_tip_title = R.id.ytkui_empty_tip_title;
        public static final int ytkui_empty_tip_bottom = R.id.ytkui_empty_tip_bottom;

    }

    /**
     * Layout ids as literals. Their values run one apart in declaration order, from 2131558904 for
     * ytkui_module_common_dialog_btn to 2131558913 for ytkui_view_tree_indicator.
     */
    public static final class LayoutIds {
        public static final int ytkui_module_common_dialog_btn = 2131558904;
        public static final int ytkui_module_divider_horizontal = 2131558905;
        public static final int ytkui_view_bottom_pair_button = 2131558906;
        public static final int ytkui_view_bottom_single_button = 2131558907;
        public static final int ytkui_view_empty = 2131558908;
        public static final int ytkui_view_empty_tip = 2131558909;
        public static final int ytkui_view_list_divider = 2131558910;
        public static final int ytkui_view_reload_tip = 2131558911;
        public static final int ytkui_view_section_title = 2131558912;
        public static final int ytkui_view_tree_indicator = 2131558913;

    }

    /**
     * Styleable sets: each int[] lists the attribute ids of one set, taken from R.attr, and each
     * int constant named Set_attribute gives that attribute's position in its set's array. The
     * arrays and the positions must change together, because the constants are plain numbers and
     * do not follow a reordered array.
     */
    public static final class StyleableIds {
        /**
         * ytkui_horizontal_spacing is at index 0 and ytkui_vertical_spacing is at 1, matching the
         * two YtkFlowLayout index constants declared after the LayoutParams set.
         */
        public static final int[] YtkFlowLayout = new int[]{R.attr.ytkui_horizontal_spacing, R.attr.ytkui_vertical_spacing};

        /**
         * The layout params set is a separate array with its own indexes: ytkui_layout_break_line
         * is 0 and ytkui_layout_horizontal_spacing is 1, even though index 1 is also used in the
         * outer YtkFlowLayout set.
         */
        public static final int[] YtkFlowLayout_LayoutParams = new int[]{R.attr.ytkui_layout_break_line, R.attr.ytkui_layout_horizontal_spacing};
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_break_line = 0;
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing = 1;

        public static final int YtkFlowLayout_ytkui_horizontal_spacing = 0;
        public static final int YtkFlowLayout_ytkui_vertical_spacing = 1;

        /**
         * Index 1 is ytkuiMaxFontSize and index 2 is ytkuiMinFontSize, the order in which the
         * array lists them.
         */
        public static final int[] YtkUiAutoResizeCheckedTextView = new int[]{R.attr.ytkuiLimitWidthOnly, R.attr.ytkuiMaxFontSize, R.attr.ytkuiMinFontSize};
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly = 0;

        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize = 1;
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize = 2;

        /**
         * Four attributes with indexes 0 to 3 in array order, from the progress drawable to the
         * spacing.
         */
        public static final int[] YtkUiDiscreteProgressBar = new int[]{R.attr.ytkuiDiscreteProgressDrawable, R.attr.ytkuiDiscreteProgressEmptyDrawable, R.attr.ytkuiDiscreteProgressMax, R.attr.ytkuiDiscreteProgressSpacing};
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressDrawable = 0;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressEmptyDrawable = 1;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressMax = 2;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressSpacing = 3;

        /**
         * The index constants are declared in the order 1, 2, 3, 0, 4, but each matches the array.
         * ytkuiListDivderMarginLeft, the first element, is index 0, and
         * ytkuiListDividerMarginRight, the last, is index 4.
         */
        public static final int[] YtkUiListDivider = new int[]{R.attr.ytkuiListDivderMarginLeft, R.attr.ytkuiListDividerBackgroundColor, R.attr.ytkuiListDividerColor, R.attr.ytkuiListDividerDrawable, R.attr.ytkuiListDividerMarginRight};
        public static final int YtkUiListDivider_ytkuiListDividerBackgroundColor = 1;
        public static final int YtkUiListDivider_ytkuiListDividerColor = 2;
        public static final int YtkUiListDivider_ytkuiListDividerDrawable = 3;
        public static final int YtkUiListDivider_ytkuiListDivderMarginLeft = 0;
        public static final int YtkUiListDivider_ytkuiListDividerMarginRight = 4;

        /**
         * Border bottom precedes border top in the array, so ytkuiSectionBorderBottom is 0 and
         * ytkuiSectionBorderTop is 1.
         */
        public static final int[] YtkUiSectionTitleView = new int[]{R.attr.ytkuiSectionBorderBottom, R.attr.ytkuiSectionBorderTop, R.attr.ytkuiSectionHeight, R.attr.ytkuiSectionText};
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderBottom = 0;
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderTop = 1;
        public static final int YtkUiSectionTitleView_ytkuiSectionHeight = 2;
        public static final int YtkUiSectionTitleView_ytkuiSectionText = 3;

        /**
         * A set with one attribute, so its only index is 0.
         */
        public static final int[] YtkUiSweepMagicView = new int[]{R.attr.ytkuiPaintWidth};
        public static final int YtkUiSweepMagicView_ytkuiPaintWidth = 0;
    }
}
