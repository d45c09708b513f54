package unnamed;

/**
 * Resource ids grouped by kind in nested classes. Every value is a fixed literal and nothing here
 * derives one from another, so each entry has to be edited or checked on its own.
 */
public final class UiResourceIds {

    /**
     * Each group has an int array of attribute ids, named after the group, and index constants
     * named Group_attribute whose value is a position in that array. Each index must stay within
     * its array and point at the entry for its attribute. Adding, removing or reordering array
     * entries therefore means renumbering every index of that group.
     */
    public static final class Styleable {
        /**
         * These indices select from YtkFlowLayout_LayoutParams, not from YtkFlowLayout, even
         * though both names begin the same way. For example, break_line = 0 picks 2130969246.
         */
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_break_line = 0;
        public static final int YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing = 1;
        /**
         * YtkFlowLayout indices: horizontal_spacing = 0 picks 2130969245 and vertical_spacing = 1
         * picks 2130969248.
         */
        public static final int YtkFlowLayout_ytkui_horizontal_spacing = 0;
        public static final int YtkFlowLayout_ytkui_vertical_spacing = 1;
        /**
         * YtkNavibarItem has four entries, so its indices run from 0 to 3 and pick 2130969209 to
         * 2130969212 in order.
         */
        public static final int YtkNavibarItem_ytknavibarItemClickable = 0;
        public static final int YtkNavibarItem_ytknavibarItemIconDrawable = 1;
        public static final int YtkNavibarItem_ytknavibarItemImagePadding = 2;
        public static final int YtkNavibarItem_ytknavibarItemText = 3;
        /**
         * YtkNavigationBar has sixteen entries, and indices 0 to 15 follow the attribute names in
         * alphabetical order. For example, ytknavibarTitleText = 15 picks the last entry,
         * 2130969227.
         */
        public static final int YtkNavigationBar_ytknavibarBackgroundColor = 0;
        public static final int YtkNavigationBar_ytknavibarLeft = 1;
        public static final int YtkNavigationBar_ytknavibarLeftDrawable = 2;
        public static final int YtkNavigationBar_ytknavibarLeftMode = 3;
        public static final int YtkNavigationBar_ytknavibarLeftText = 4;
        public static final int YtkNavigationBar_ytknavibarRight = 5;
        public static final int YtkNavigationBar_ytknavibarRightDrawable = 6;
        public static final int YtkNavigationBar_ytknavibarRightMode = 7;
        public static final int YtkNavigationBar_ytknavibarRightText = 8;
        public static final int YtkNavigationBar_ytknavibarShowBottomDivider = 9;
        public static final int YtkNavigationBar_ytknavibarTextBtnColor = 10;
        public static final int YtkNavigationBar_ytknavibarTitle = 11;
        public static final int YtkNavigationBar_ytknavibarTitleColor = 12;
        public static final int YtkNavigationBar_ytknavibarTitleDrawable = 13;
        public static final int YtkNavigationBar_ytknavibarTitleMode = 14;
        public static final int YtkNavigationBar_ytknavibarTitleText = 15;
        /**
         * Three entries; these indices pick 2130969232, 2130969238 and 2130969239, which are not
         * consecutive.
         */
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiLimitWidthOnly = 0;
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMaxFontSize = 1;
        public static final int YtkUiAutoResizeCheckedTextView_ytkuiMinFontSize = 2;
        /**
         * Four entries; indices 0 to 3 pick 2130969228 to 2130969231 in order.
         */
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressDrawable = 0;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressEmptyDrawable = 1;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressMax = 2;
        public static final int YtkUiDiscreteProgressBar_ytkuiDiscreteProgressSpacing = 3;
        /**
         * Five entries; indices 0 to 4 pick 2130969233 to 2130969237 in order.
         */
        public static final int YtkUiListDivider_ytkuiListDivderMarginLeft = 0;
        public static final int YtkUiListDivider_ytkuiListDividerBackgroundColor = 1;
        public static final int YtkUiListDivider_ytkuiListDividerColor = 2;
        public static final int YtkUiListDivider_ytkuiListDividerDrawable = 3;
        public static final int YtkUiListDivider_ytkuiListDividerMarginRight = 4;
        /**
         * Four entries; indices 0 to 3 pick 2130969241 to 2130969244 in order.
         */
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderBottom = 0;
        public static final int YtkUiSectionTitleView_ytkuiSectionBorderTop = 1;
        public static final int YtkUiSectionTitleView_ytkuiSectionHeight = 2;
        public static final int YtkUiSectionTitleView_ytkuiSectionText = 3;
        /**
         * Single-entry group, so the only valid index is 0.
         */
        public static final int YtkUiSweepMagicView_ytkuiPaintWidth = 0;
        /**
         * Within each array the ids ascend, and the index constants number them in that same
         * order. Keep both orders together: inserting an id in the middle of an array shifts the
         * index of every later attribute by one.
         */
        public static final int[] YtkFlowLayout = {R.attr.ytkui_horizontal_spacing, R.attr.ytkui_vertical_spacing};
        /**
         * These two ids, 2130969246 and 2130969247, fall between the two YtkFlowLayout ids
         * 2130969245 and 2130969248. Groups therefore share one id range and do not occupy
         * contiguous blocks.
         */
        public static final int[] YtkFlowLayout_LayoutParams = {R.attr.ytkui_layout_break_line, R.attr.ytkui_layout_horizontal_spacing};
        public static final int[] YtkNavibarItem = {R.attr.ytknavibarItemClickable, R.attr.ytknavibarItemIconDrawable, R.attr.ytknavibarItemImagePadding, R.attr.ytknavibarItemText};
        /**
         * The first entry, 2130969208, is below every YtkNavibarItem id (2130969209 to
         * 2130969212), while the other fifteen start at 2130969213. The array is still ascending.
         */
        public static final int[] YtkNavigationBar = {R.attr.ytknavibarBackgroundColor, R.attr.ytknavibarLeft, R.attr.ytknavibarLeftDrawable, R.attr.ytknavibarLeftMode, R.attr.ytknavibarLeftText, R.attr.ytknavibarRight,
                R.attr.ytknavibarRightDrawable, R.attr.ytknavibarRightMode, R.attr.ytknavibarRightText, R.attr.ytknavibarShowBottomDivider, R.attr.ytknavibarTextBtnColor, R.attr.ytknavibarTitle, R.attr.ytknavibarTitleColor, R.attr.ytknavibarTitleDrawable,
                R.attr.ytknavibarTitleMode, R.attr.ytknavibarTitleText};
        /**
         * The ids 2130969233 to 2130969237, which lie between these entries, belong to
         * YtkUiListDivider.
         */
        public static final int[] YtkUiAutoResizeCheckedTextView = {R.attr.ytkuiLimitWidthOnly, R.attr.ytkuiMaxFontSize, R.attr.ytkuiMinFontSize};
        public static final int[] YtkUiDiscreteProgressBar = {R.attr.ytkuiDiscreteProgressDrawable, R.attr.ytkuiDiscreteProgressEmptyDrawable, R.attr.ytkuiDiscreteProgressMax, R.attr.ytkuiDiscreteProgressSpacing};
        public static final int[] YtkUiListDivider = {R.attr.ytkuiListDivderMarginLeft, R.attr.ytkuiListDividerBackgroundColor, R.attr.ytkuiListDividerColor, R.attr.ytkuiListDividerDrawable, R.attr.ytkuiListDividerMarginRight};
        public static final int[] YtkUiSectionTitleView = {R.attr.ytkuiSectionBorderBottom, R.attr.ytkuiSectionBorderTop, R.attr.ytkuiSectionHeight, R.attr.ytkuiSectionText};
        /**
         * Length 1, matching the single index constant for this group.
         */
        public static final int[] YtkUiSweepMagicView = {R.attr.ytkuiPaintWidth};
    }

    /**
     * Layout ids ascend with the names but skip numbers: 2131558897 is followed by 2131558904. The
     * next free value therefore cannot be taken as the last one plus one.
     */
    public static final class Layout {
        public static final int ytknavibar_view_search_bar = 2131558892;
        public static final int ytknavibar_view_title_bar = 2131558893;
        public static final int ytknavibar_view_title_bar_left_right_text = 2131558894;
        public static final int ytknavibar_view_title_bar_right_text = 2131558895;
        public static final int ytknavibar_view_title_bar_right_two_button = 2131558896;
        public static final int ytknavibar_view_toggle_bar_right_text = 2131558897;
        public static final int ytkui_module_common_dialog_btn = 2131558904;
        public static final int ytkui_module_divider_horizontal = 2131558905;
        public static final int ytkui_view_empty = 2131558908;
        public static final int ytkui_view_empty_tip = 2131558909;
        public static final int ytkui_view_list_divider = 2131558910;
        public static final int ytkui_view_reload_tip = 2131558911;
        public static final int ytkui_view_section_title = 2131558912;
        public static final int ytkui_view_tree_indicator = 2131558913;
    }

    /**
     * Id names carry no group prefix, so a name such as divider is one int shared by every caller
     * that uses it. All values in this class are distinct.
     */
    public static final class Id {
        public static final int btn_negative = 2131361886;
        public static final int btn_positive = 2131361888;
        public static final int cancel_button = 2131361906;
        public static final int clear_button = 2131361932;
        public static final int divider = 2131362041;
        public static final int divider_middle = 2131362044;
        public static final int divider_top = 2131362046;
        public static final int edit_text = 2131362058;
        public static final int image_toggle = 2131362180;
        public static final int input_box = 2131362190;
        public static final int line_bottom = 2131362242;
        public static final int line_top = 2131362243;
        public static final int tree_level_indicator = 2131363209;
        public static final int ytknavibar_left = 2131363330;
        public static final int ytknavibar_right = 2131363331;
        public static final int ytknavibar_right_button1 = 2131363332;
        public static final int ytknavibar_right_button2 = 2131363333;
        public static final int ytknavibar_title = 2131363334;
        public static final int ytkui_border_bottom = 2131363342;
        public static final int ytkui_border_top = 2131363343;
        public static final int ytkui_divider = 2131363344;
        public static final int ytkui_empty_image = 2131363345;
        public static final int ytkui_empty_text = 2131363346;
        public static final int ytkui_empty_tip_bottom = 2131363347;
        public static final int ytkui_empty_tip_container = 2131363348;
        public static final int ytkui_empty_tip_image = 2131363349;
        public static final int ytkui_empty_tip_title = 2131363350;
        public static final int ytkui_empty_view = 2131363351;
        public static final int ytkui_reload = 2131363352;
        public static final int ytkui_section = 2131363353;
        public static final int ytkui_title_text = 2131363354;
    }

    /**
     * An entry ending in _night sits beside its plain counterpart in name order, not at a fixed
     * offset. ytkui_bg_list_item_pressed_night is 2131232278, one above its plain form. But
     * ytkui_selector_common_dialog_btn is 2131232296 and its _night form is 2131232299, because
     * the _left entries sort between them. Never compute one id from the other.
     */
    public static final class Drawable {
        public static final int ytknavibar_back = 2131232219;
        public static final int ytknavibar_back_pressed = 2131232220;
        public static final int ytknavibar_clear = 2131232221;
        public static final int ytknavibar_close = 2131232222;
        public static final int ytknavibar_close_pressed = 2131232223;
        public static final int ytknavibar_empty = 2131232224;
        public static final int ytknavibar_more = 2131232225;
        public static final int ytknavibar_more_pressed = 2131232226;
        public static final int ytknavibar_remove = 2131232227;
        public static final int ytknavibar_remove_disable = 2131232228;
        public static final int ytknavibar_remove_pressed = 2131232229;
        public static final int ytknavibar_scratch = 2131232230;
        public static final int ytknavibar_scratch_disable = 2131232231;
        public static final int ytknavibar_scratch_pressed = 2131232232;
        public static final int ytknavibar_search = 2131232233;
        public static final int ytknavibar_search_focused = 2131232234;
        public static final int ytknavibar_selector_back = 2131232235;
        public static final int ytknavibar_selector_close = 2131232236;
        public static final int ytknavibar_selector_more = 2131232237;
        public static final int ytknavibar_selector_remove = 2131232238;
        public static final int ytknavibar_selector_scratch = 2131232239;
        public static final int ytknavibar_selector_search = 2131232240;
        public static final int ytknavibar_shape_bg_input_box = 2131232241;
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
        public static final int ytkui_selector_bg_list_item = 2131232289;
        public static final int ytkui_selector_bg_list_item_night = 2131232290;
        /**
         * The value 2131232291 is skipped just before this entry.
         */
        public static final int ytkui_selector_bg_section_item = 2131232292;
        public static final int ytkui_selector_bg_section_item_night = 2131232293;
        public static final int ytkui_selector_btn_switcher = 2131232294;
        public static final int ytkui_selector_btn_switcher_night = 2131232295;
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
        public static final int ytkui_shape_common_dialog_btn = 2131232306;
        public static final int ytkui_shape_common_dialog_btn_left = 2131232307;
        public static final int ytkui_shape_common_dialog_btn_left_night = 2131232308;
        public static final int ytkui_shape_common_dialog_btn_left_pressed = 2131232309;
        public static final int ytkui_shape_common_dialog_btn_left_pressed_night = 2131232310;
        public static final int ytkui_shape_common_dialog_btn_night = 2131232311;
        public static final int ytkui_shape_common_dialog_btn_no_radius = 2131232312;
        public static final int ytkui_shape_common_dialog_btn_no_radius_night = 2131232313;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed = 2131232314;
        public static final int ytkui_shape_common_dialog_btn_no_radius_pressed_night = 2131232315;
        public static final int ytkui_shape_common_dialog_btn_pressed = 2131232316;
        public static final int ytkui_shape_common_dialog_btn_pressed_night = 2131232317;
        public static final int ytkui_shape_common_dialog_btn_right = 2131232318;
        public static final int ytkui_shape_common_dialog_btn_right_night = 2131232319;
        public static final int ytkui_shape_common_dialog_btn_right_pressed = 2131232320;
        public static final int ytkui_shape_common_dialog_btn_right_pressed_night = 2131232321;
        public static final int ytkui_switch_off = 2131232322;
        public static final int ytkui_switch_off_night = 2131232323;
        public static final int ytkui_switch_on = 2131232324;
        public static final int ytkui_switch_on_night = 2131232325;
        public static final int ytkui_tree_indicator1_expand = 2131232326;
        public static final int ytkui_tree_indicator1_expand_night = 2131232327;
        public static final int ytkui_tree_indicator1_fold = 2131232328;
        public static final int ytkui_tree_indicator1_fold_night = 2131232329;
        public static final int ytkui_tree_indicator1_none = 2131232330;
        public static final int ytkui_tree_indicator1_none_night = 2131232331;
        public static final int ytkui_tree_indicator2_expand = 2131232332;
        public static final int ytkui_tree_indicator2_expand_night = 2131232333;
        public static final int ytkui_tree_indicator2_fold = 2131232334;
        public static final int ytkui_tree_indicator2_fold_night = 2131232335;
        public static final int ytkui_tree_indicator2_none = 2131232336;
        public static final int ytkui_tree_indicator2_none_night = 2131232337;
        public static final int ytkui_tree_indicator3 = 2131232338;
        public static final int ytkui_tree_indicator3_night = 2131232339;
        public static final int ytkui_tree_indicator_expand = 2131232340;
        public static final int ytkui_tree_indicator_expand_night = 2131232341;
        public static final int ytkui_tree_indicator_fold = 2131232342;
        public static final int ytkui_tree_indicator_fold_night = 2131232343;
        public static final int ytkui_tree_indicator_none = 2131232344;
        public static final int ytkui_tree_indicator_none_night = 2131232345;
    }

    /**
     * Ids follow the string order of the names, not the number inside them. text_10 to text_24
     * take 2131165517 to 2131165531, and only then do text_7, text_8 and text_9 take 2131165532 to
     * 2131165534. margin_5 likewise comes after margin_30. The suffix says nothing about where the
     * id falls.
     */
    public static final class Dimen {
        public static final int margin_10 = 2131165357;
        public static final int margin_15 = 2131165358;
        public static final int margin_20 = 2131165359;
        public static final int margin_30 = 2131165360;
        public static final int margin_5 = 2131165361;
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
        public static final int text_7 = 2131165532;
        public static final int text_8 = 2131165533;
        public static final int text_9 = 2131165534;
        public static final int text_any = 2131165535;
        public static final int ytknavibar_height = 2131165554;
        public static final int ytknavibar_title_padding = 2131165555;
        public static final int ytkui_common_dialog_btn_radius = 2131165561;
        public static final int ytkui_divider_height = 2131165562;
        public static final int ytkui_margin_section_bottom = 2131165564;
        public static final int ytkui_margin_section_split = 2131165565;
        public static final int ytkui_margin_section_top = 2131165566;
        public static final int ytkui_tree_item_margin_top = 2131165567;
    }

    /**
     * Same pattern as Drawable: ytkui_bg_btn is 2131100373 and ytkui_bg_btn_night is 2131100376,
     * with the _disable entries sorted between them. Look each id up by its own name.
     */
    public static final class Color {
        public static final int black = 2131099725;
        public static final int white = 2131100337;
        public static final int ytknavibar_bg = 2131100354;
        public static final int ytknavibar_bg_input_box = 2131100355;
        public static final int ytknavibar_selector_text = 2131100356;
        public static final int ytknavibar_shadow = 2131100357;
        public static final int ytknavibar_shadow_night = 2131100358;
        public static final int ytknavibar_text_btn = 2131100359;
        public static final int ytknavibar_text_btn_disable = 2131100360;
        public static final int ytknavibar_text_btn_pressed = 2131100361;
        public static final int ytknavibar_text_hint = 2131100362;
        public static final int ytknavibar_text_title = 2131100363;
        public static final int ytktheme_cover = 2131100370;
        public static final int ytktheme_cover_night = 2131100371;
        public static final int ytkui_bg_btn = 2131100373;
        public static final int ytkui_bg_btn_disable = 2131100374;
        public static final int ytkui_bg_btn_disable_night = 2131100375;
        public static final int ytkui_bg_btn_night = 2131100376;
        public static final int ytkui_bg_btn_pressed = 2131100377;
        public static final int ytkui_bg_btn_pressed_night = 2131100378;
        public static final int ytkui_bg_common_dialog_btn_pressed = 2131100379;
        public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100380;
        public static final int ytkui_bg_divider = 2131100381;
        public static final int ytkui_bg_divider_list = 2131100382;
        public static final int ytkui_bg_divider_list_night = 2131100383;
        public static final int ytkui_bg_divider_night = 2131100384;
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
        public static final int ytkui_selector_text_common_dialog_btn = 2131100399;
        public static final int ytkui_selector_text_common_dialog_btn_night = 2131100400;
        public static final int ytkui_text_001 = 2131100401;
        public static final int ytkui_text_001_night = 2131100402;
        public static final int ytkui_text_btn = 2131100403;
        public static final int ytkui_text_btn_disable = 2131100404;
        public static final int ytkui_text_btn_disable_night = 2131100405;
        public static final int ytkui_text_btn_night = 2131100406;
        public static final int ytkui_text_common_dialog_btn = 2131100407;
        public static final int ytkui_text_common_dialog_btn_disabled = 2131100408;
        public static final int ytkui_text_common_dialog_btn_disabled_night = 2131100409;
        public static final int ytkui_text_common_dialog_btn_night = 2131100410;
        public static final int ytkui_text_edit = 2131100411;
        public static final int ytkui_text_edit_hint = 2131100412;
        public static final int ytkui_text_edit_hint_night = 2131100413;
        public static final int ytkui_text_edit_night = 2131100414;
        public static final int ytkui_text_empty_00 = 2131100415;
        public static final int ytkui_text_empty_00_night = 2131100416;
        public static final int ytkui_text_empty_tip_00 = 2131100417;
        public static final int ytkui_text_empty_tip_01 = 2131100418;
        public static final int ytkui_text_empty_tip_01_night = 2131100419;
        public static final int ytkui_text_flow_section = 2131100420;
        public static final int ytkui_text_flow_section_night = 2131100421;
        public static final int ytkui_text_reload_tip_00 = 2131100422;
        public static final int ytkui_text_reload_tip_00_night = 2131100423;
        public static final int ytkui_text_section = 2131100424;
        public static final int ytkui_text_section_night = 2131100425;
        public static final int ytkui_tree_indicator_line = 2131100426;
        public static final int ytkui_tree_indicator_line_night = 2131100427;
    }

    // Nested classes in the R style, for callers that name resources as in R.

}
