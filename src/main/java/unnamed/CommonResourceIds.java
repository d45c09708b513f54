package unnamed;

/**
 * Shared color, layout, string and widget ids, stored as fixed literals that must equal the ids in
 * the packaged resource table.
 */
public final class CommonResourceIds {

    /**
     * Most colors come in pairs, a base name and the same name ending in _night; adding one of a
     * pair without the other leaves that name with no counterpart.
     */
    public static final class ColorIds {

        public static final int black = 2131099725;
        public static final int white = 2131100337;
        public static final int ytkloadmore_text_footer = 2131100350;
        public static final int ytkloadmore_text_footer_night = 2131100351;
        public static final int ytktheme_cover = 2131100370;
        public static final int ytktheme_cover_night = 2131100371;
        public static final int ytkui_bg_common_dialog_btn_pressed = 2131100379;
        public static final int ytkui_bg_common_dialog_btn_pressed_night = 2131100380;
        public static final int ytkui_bg_divider = 2131100381;
        public static final int ytkui_bg_divider_list = 2131100382;
        public static final int ytkui_bg_divider_list_night = 2131100383;
        public static final int ytkui_bg_divider_night = 2131100384;
        public static final int ytkui_bg_list = 2131100385;
        public static final int ytkui_bg_list_night = 2131100386;
        public static final int ytkui_bg_section = 2131100387;
        /**
         * Not consecutive with ytkui_bg_section (2131100387 to 2131100392), so no id here can be
         * derived by adding an offset to another.
         */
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
        public static final int ytkui_text_empty_tip_00 = 2131100417;
        public static final int ytkui_text_empty_tip_01 = 2131100418;
        public static final int ytkui_text_empty_tip_01_night = 2131100419;
        public static final int ytkui_text_flow_section = 2131100420;
        public static final int ytkui_text_flow_section_night = 2131100421;
        public static final int ytkui_text_reload_tip_00 = 2131100422;
        public static final int ytkui_text_reload_tip_00_night = 2131100423;
        public static final int ytkui_text_section = 2131100424;
        public static final int ytkui_text_section_night = 2131100425;
    }

    public static final class LayoutIds {

        public static final int ytkloadmore_view_footer = 2131558890;
        public static final int ytkui_module_common_dialog_btn = 2131558904;
        public static final int ytkui_view_empty_tip = 2131558909;
        public static final int ytkui_view_list_divider = 2131558910;
        public static final int ytkui_view_reload_tip = 2131558911;
        public static final int ytkui_view_section_title = 2131558912;
    }

    /**
     * Declared out of numeric order: ytkapp_crash_exit (2131755428) follows
     * ytkloadmore_footer_loadmore (2131755433). Only the values matter, not their order.
     */
    public static final class StringIds {

        public static final int ytkloadmore_footer_loading = 2131755432;
        public static final int ytkloadmore_footer_loadmore = 2131755433;
        public static final int ytkapp_crash_exit = 2131755428;
        public static final int ytkapp_crash_restart = 2131755429;
        public static final int ytkui_reload_tip = 2131755437;
    }

    /**
     * View ids; the ytkloadmore ones run consecutively from 2131363321 to 2131363323, while the
     * ytkui ones skip values such as 2131363351, so none can be computed from a neighbour.
     */
    public static final class WidgetIds {

        public static final int btn_negative = 2131361886;
        public static final int btn_positive = 2131361888;
        public static final int divider_middle = 2131362044;
        public static final int divider_top = 2131362046;
        public static final int ytkloadmore_footer_progress = 2131363321;
        public static final int ytkloadmore_footer_retry = 2131363322;
        public static final int ytkloadmore_footer_text = 2131363323;
        public static final int ytkui_border_bottom = 2131363342;
        public static final int ytkui_border_top = 2131363343;
        public static final int ytkui_divider = 2131363344;
        public static final int ytkui_empty_tip_bottom = 2131363347;
        public static final int ytkui_empty_tip_container = 2131363348;
        public static final int ytkui_empty_tip_image = 2131363349;
        public static final int ytkui_empty_tip_title = 2131363350;
        public static final int ytkui_reload = 2131363352;
        public static final int ytkui_section = 2131363353;
        public static final int ytkui_title_text = 2131363354;
    }

    // Nested classes in the R style, for callers that name resources as in R.
    public static final class color {
        public static final int ytkloadmore_text_footer = R.color.ytkloadmore_text_footer;
    }
    public static final class id {
        public static final int ytkloadmore_footer_progress = R.id.ytkloadmore_footer_progress;
        public static final int ytkloadmore_footer_retry = R.id.ytkloadmore_footer_retry;
        public static final int ytkloadmore_footer_text = R.id.ytkloadmore_footer_text;
    }
    public static final class string {
        public static final int ytkloadmore_footer_loading = R.string.ytkloadmore_footer_loading;
        public static final int ytkloadmore_footer_loadmore = R.string.ytkloadmore_footer_loadmore;
    }
}
