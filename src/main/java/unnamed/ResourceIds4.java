package unnamed;

/**
 * Resource ID constants grouped by resource type. Fields with an initializer are compile-time
 * constants, so javac copies their values into calling classes. A changed value only reaches
 * callers that are recompiled.
 */
public final class ResourceIds4 {

    public static final class ColorIds {

        public static final int black = 2131099725;
        public static final int white = 2131100337;
        /**
         * Blank final, assigned in the static block below. It is not a constant variable, so it
         * cannot be a switch case label, and callers read it at run time instead of inlining it.
         */
        public static final int ytkmedia_text_voice_piece;
        /**
         * Day and _night entries come in pairs. Code that switches themes must change both members
         * of a pair together.
         */
        public static final int ytkmedia_text_voice_piece_night = 2131100353;
        public static final int ytktheme_cover = 2131100370;
        public static final int ytktheme_cover_night = 2131100371;
        public static final int ytktoast_text = 2131100372;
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

        static {
            // Each blank final in this class must be assigned exactly once in its static
            // initializer. Leaving one out, or assigning it twice, is a compile error.
            ytkmedia_text_voice_piece = 2131100352;
        }
    }

    /**
     * Same scheme as ColorIds. Only ytkmedia_view_voice_record_item is set at class
     * initialization; the rest are inlined constants.
     */
    public static final class LayoutIds {

        /**
         * Assigned in the static block, so reading it triggers initialization of LayoutIds.
         */
        public static final int ytkmedia_view_voice_record_item;
        /**
         * The values are not contiguous, so do not derive one ID from another by offset. For
         * example, ytkui_module_divider_horizontal is 2131558905 but ytkui_view_empty is
         * 2131558908.
         */
        public static final int ytktoast = 2131558902;
        public static final int ytktoast_dialog = 2131558903;
        public static final int ytkui_module_common_dialog_btn = 2131558904;
        public static final int ytkui_module_divider_horizontal = 2131558905;
        public static final int ytkui_view_empty = 2131558908;
        public static final int ytkui_view_empty_tip = 2131558909;
        public static final int ytkui_view_list_divider = 2131558910;
        public static final int ytkui_view_reload_tip = 2131558911;
        public static final int ytkui_view_section_title = 2131558912;
        public static final int ytkui_view_tree_indicator = 2131558913;

        static {
            // Value kept out of the declaration so it is not inlined into callers; it stays a
            // run-time read.
            ytkmedia_view_voice_record_item = 2131558891;
        }
    }

    /**
     * Drawable IDs. Five ytkmedia entries are blank finals set in the static block below; all
     * others are inlined constants.
     */
    public static final class DrawableIds {

        public static final int ape_icon_default_avatar = 2131230811;
        public static final int ape_icon_default_avatar_large = 2131230812;
        public static final int ape_shape_edit_text_cursor = 2131230813;
        /**
         * Blank final. Its _night partner next to it is an inlined constant, so the two are
         * resolved differently by callers even though they pair up.
         */
        public static final int ytkmedia_anim_voice_play;
        public static final int ytkmedia_anim_voice_play_night = 2131232202;
        public static final int ytkmedia_bg_voice_piece = 2131232203;
        public static final int ytkmedia_bg_voice_piece_night = 2131232204;
        public static final int ytkmedia_bg_voice_piece_pressed_night = 2131232205;
        /**
         * Blank final, assigned below; same rules as ytkmedia_anim_voice_play.
         */
        public static final int ytkmedia_icon_voice_send_failed;
        public static final int ytkmedia_icon_voice_send_failed_night = 2131232207;
        /**
         * Blank final, assigned below; same rules as ytkmedia_anim_voice_play.
         */
        public static final int ytkmedia_icon_voice_unread;
        public static final int ytkmedia_icon_voice_unread_night = 2131232209;
        /**
         * Blank final, assigned below; same rules as ytkmedia_anim_voice_play.
         */
        public static final int ytkmedia_selector_bg_voice_piece;
        public static final int ytkmedia_selector_bg_voice_piece_night = 2131232211;
        public static final int ytkmedia_voice_piece_pressed = 2131232212;
        public static final int ytkmedia_voice_play_1 = 2131232213;
        public static final int ytkmedia_voice_play_1_night = 2131232214;
        public static final int ytkmedia_voice_play_2 = 2131232215;
        public static final int ytkmedia_voice_play_2_night = 2131232216;
        /**
         * Blank final, assigned below. The frames ytkmedia_voice_play_1 and _2 above are inlined
         * constants while _3 is not.
         */
        public static final int ytkmedia_voice_play_3;
        public static final int ytkmedia_voice_play_3_night = 2131232218;
        /**
         * The ytktoast_bg_* colors are separate IDs with no shared base, so adding a color means
         * adding a field, not computing an ID.
         */
        public static final int ytktoast_bg_black = 2131232265;
        public static final int ytktoast_bg_blue = 2131232266;
        public static final int ytktoast_bg_gray = 2131232267;
        public static final int ytktoast_bg_green = 2131232268;
        public static final int ytktoast_bg_orange = 2131232269;
        public static final int ytktoast_bg_purple = 2131232270;
        public static final int ytktoast_bg_red = 2131232271;
        public static final int ytktoast_bg_white = 2131232272;
        public static final int ytktoast_dialog_bg = 2131232273;
        public static final int ytktoast_dialog_image = 2131232274;
        public static final int ytktoast_dialog_image_right = 2131232275;
        public static final int ytktoast_dialog_image_wrong = 2131232276;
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
         * The sequence skips a value between ytkui_selector_bg_list_item_night and this entry; IDs
         * here are not a dense range.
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

        static {
            // All five assignments must stay in this block, because a blank static final can only
            // be assigned in a static initializer of its own class.
            ytkmedia_anim_voice_play = 2131232201;
            ytkmedia_icon_voice_send_failed = 2131232206;
            ytkmedia_icon_voice_unread = 2131232208;
            ytkmedia_selector_bg_voice_piece = 2131232210;
            ytkmedia_voice_play_3 = 2131232217;
        }
    }

    // Nested classes in the R style, for callers that name resources as in R.
    public static final class color {
        public static final int ytkmedia_text_voice_piece = R.color.ytkmedia_text_voice_piece;
    }
    public static final class drawable {
        public static final int ytkmedia_anim_voice_play = R.drawable.ytkmedia_anim_voice_play;
        public static final int ytkmedia_icon_voice_send_failed = R.drawable.ytkmedia_icon_voice_send_failed;
        public static final int ytkmedia_icon_voice_unread = R.drawable.ytkmedia_icon_voice_unread;
        public static final int ytkmedia_selector_bg_voice_piece = R.drawable.ytkmedia_selector_bg_voice_piece;
        public static final int ytkmedia_voice_play_3 = R.drawable.ytkmedia_voice_play_3;
    }
}
