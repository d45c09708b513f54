/*
 * Two nested holders of public static final int constants, Id and DrawableIds, with no methods or
 * state. Each value is a compile-time constant, so Java copies it into every class that reads it.
 * A changed number here only reaches code compiled again against it.
 */
package unnamed;

public final class ResourceIds9 {
	/**
	 * Values rise down the list but skip numbers, e.g. action0 is 2131361801 and action_bar is
	 * 2131361803, so no id can be worked out from a neighbour by adding an offset.
	 */
	public static final class Id {
		public static final int action0 = 2131361801;
		public static final int action_bar = 2131361803;
		public static final int action_bar_activity_content = 2131361804;
		public static final int action_bar_container = 2131361805;
		public static final int action_bar_root = 2131361806;
		public static final int action_bar_spinner = 2131361807;
		public static final int action_bar_subtitle = 2131361808;
		public static final int action_bar_title = 2131361809;
		public static final int action_container = 2131361810;
		public static final int action_context_bar = 2131361811;
		public static final int action_divider = 2131361812;
		public static final int action_image = 2131361813;
		public static final int action_menu_divider = 2131361814;
		public static final int action_menu_presenter = 2131361815;
		public static final int action_mode_bar = 2131361816;
		public static final int action_mode_bar_stub = 2131361817;
		public static final int action_mode_close_button = 2131361818;
		public static final int action_text = 2131361819;
		public static final int actions = 2131361820;
		public static final int activity_chooser_view_content = 2131361821;
		public static final int add = 2131361822;
		public static final int alertTitle = 2131361835;
		public static final int async = 2131361844;
		public static final int auto = 2131361846;
		public static final int blocking = 2131361873;
		public static final int bottom = 2131361875;
		public static final int buttonPanel = 2131361893;
		public static final int cancel_action = 2131361905;
		public static final int center = 2131361909;
		public static final int checkbox = 2131361920;
		public static final int chronometer = 2131361929;
		public static final int container = 2131361963;
		public static final int content = 2131361973;
		public static final int contentPanel = 2131361974;
		public static final int coordinator = 2131361983;
		public static final int custom = 2131362006;
		public static final int customPanel = 2131362007;
		public static final int decor_content_parent = 2131362014;
		public static final int default_activity_button = 2131362017;
		public static final int design_bottom_sheet = 2131362027;
		public static final int design_menu_item_action_area = 2131362028;
		public static final int design_menu_item_action_area_stub = 2131362029;
		public static final int design_menu_item_text = 2131362030;
		public static final int design_navigation_view = 2131362031;
		public static final int edit_query = 2131362057;
		public static final int end = 2131362063;
		public static final int end_padder = 2131362064;
		/**
		 * These four are consecutive, 2131362069 to 2131362072.
		 */
		public static final int epoxy_model_group_child_container = 2131362069;
		public static final int epoxy_recycler_view_child_initial_size_id = 2131362070;
		public static final int epoxy_saved_view_style = 2131362071;
		public static final int epoxy_touch_helper_selection_status = 2131362072;
		public static final int expand_activities_button = 2131362077;
		public static final int expanded_menu = 2131362081;
		public static final int fill = 2131362099;
		public static final int fixed = 2131362109;
		public static final int forever = 2131362116;
		public static final int ghost_view = 2131362122;
		public static final int gone = 2131362127;
		public static final int group_divider = 2131362135;
		public static final int home = 2131362144;
		public static final int icon = 2131362150;
		public static final int icon_group = 2131362151;
		public static final int image = 2131362155;
		public static final int info = 2131362186;
		public static final int invisible = 2131362193;
		public static final int italic = 2131362198;
		public static final int item_touch_helper_previous_elevation = 2131362200;
		public static final int largeLabel = 2131362207;
		public static final int left = 2131362208;
		public static final int line1 = 2131362240;
		public static final int line3 = 2131362241;
		public static final int listMode = 2131362246;
		public static final int list_item = 2131362248;
		/**
		 * Jumps to 2131362488 from list_item's 2131362248, a gap of 240.
		 */
		public static final int masked = 2131362488;
		public static final int media_actions = 2131362490;
		public static final int message = 2131362493;
		public static final int mini = 2131362500;
		public static final int multiply = 2131362512;
		public static final int mvrx_container = 2131362514;
		public static final int navigation_header_container = 2131362525;
		public static final int none = 2131362540;
		public static final int normal = 2131362542;
		public static final int notification_background = 2131362546;
		public static final int notification_main_column = 2131362547;
		public static final int notification_main_column_container = 2131362548;
		public static final int packed = 2131362573;
		public static final int parallax = 2131362575;
		public static final int parent = 2131362576;
		public static final int parentPanel = 2131362577;
		public static final int parent_matrix = 2131362578;
		public static final int percent = 2131362584;
		public static final int pin = 2131362591;
		public static final int progress_circular = 2131362620;
		public static final int progress_horizontal = 2131362621;
		public static final int radio = 2131362641;
		public static final int recyclerView = 2131362649;
		public static final int right = 2131362661;
		public static final int right_icon = 2131362666;
		public static final int right_side = 2131362667;
		public static final int save_image_matrix = 2131362680;
		public static final int save_non_transition_alpha = 2131362681;
		public static final int save_scale_type = 2131362682;
		public static final int screen = 2131362685;
		public static final int scrollIndicatorDown = 2131362689;
		public static final int scrollIndicatorUp = 2131362690;
		public static final int scrollView = 2131362691;
		public static final int scrollable = 2131362694;
		public static final int search_badge = 2131362695;
		public static final int search_bar = 2131362696;
		public static final int search_button = 2131362697;
		public static final int search_close_btn = 2131362698;
		public static final int search_edit_frame = 2131362699;
		public static final int search_go_btn = 2131362700;
		public static final int search_mag_icon = 2131362701;
		public static final int search_plate = 2131362702;
		public static final int search_src_text = 2131362703;
		public static final int search_voice_btn = 2131362704;
		public static final int select_dialog_listview = 2131362712;
		public static final int shortcut = 2131362727;
		public static final int smallLabel = 2131362733;
		public static final int snackbar_action = 2131362734;
		public static final int snackbar_text = 2131362735;
		/**
		 * Jumps to 2131363023 from snackbar_text's 2131362735, a gap of 288.
		 */
		public static final int spacer = 2131363023;
		public static final int split_action_bar = 2131363028;
		public static final int spread = 2131363029;
		public static final int spread_inside = 2131363030;
		public static final int src_atop = 2131363031;
		public static final int src_in = 2131363032;
		public static final int src_over = 2131363033;
		public static final int start = 2131363053;
		public static final int status_bar_latest_event_content = 2131363060;
		public static final int submenuarrow = 2131363066;
		public static final int submit_area = 2131363068;
		public static final int tabMode = 2131363072;
		public static final int tag_transition_group = 2131363076;
		public static final int tag_unhandled_key_event_manager = 2131363077;
		public static final int tag_unhandled_key_listeners = 2131363078;
		public static final int text = 2131363084;
		public static final int text2 = 2131363086;
		public static final int textSpacerNoButtons = 2131363088;
		public static final int textSpacerNoTitle = 2131363089;
		public static final int text_input_password_toggle = 2131363117;
		public static final int textinput_counter = 2131363144;
		public static final int textinput_error = 2131363145;
		public static final int time = 2131363156;
		public static final int title = 2131363166;
		public static final int titleDividerNoCustom = 2131363169;
		public static final int title_template = 2131363177;
		public static final int toggleView = 2131363186;
		public static final int top = 2131363188;
		public static final int topPanel = 2131363193;
		public static final int touch_outside = 2131363202;
		public static final int transition_current_scene = 2131363204;
		public static final int transition_layout_save = 2131363205;
		public static final int transition_position = 2131363206;
		public static final int transition_scene_layoutid_cache = 2131363207;
		public static final int transition_transform = 2131363208;
		public static final int uniform = 2131363230;
		public static final int up = 2131363235;
		public static final int view_model_state_saving_id = 2131363267;
		public static final int view_offset_helper = 2131363269;
		public static final int visible = 2131363275;
		public static final int wrap = 2131363301;
		/**
		 * wrap and wrap_content sit at 2131363301 and 2131363302, the largest values in Id.
		 */
		public static final int wrap_content = 2131363302;

	}

	/**
	 * Every value here lies between 2131230726 and 2131232134, below the smallest Id value,
	 * 2131361801, so no number appears in both groups.
	 */
	public static final class DrawableIds {
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
		public static final int abc_action_bar_item_background_material = 2131230727;
		public static final int abc_btn_borderless_material = 2131230728;
		public static final int abc_btn_check_material = 2131230729;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
		public static final int abc_btn_colored_material = 2131230732;
		public static final int abc_btn_default_mtrl_shape = 2131230733;
		public static final int abc_btn_radio_material = 2131230734;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
		public static final int abc_cab_background_internal_bg = 2131230739;
		public static final int abc_cab_background_top_material = 2131230740;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
		public static final int abc_control_background_material = 2131230742;
		public static final int abc_dialog_material_background = 2131230743;
		public static final int abc_edit_text_material = 2131230744;
		public static final int abc_ic_ab_back_material = 2131230745;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
		public static final int abc_ic_clear_material = 2131230747;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
		public static final int abc_ic_go_search_api_material = 2131230749;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
		public static final int abc_ic_menu_overflow_material = 2131230752;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
		public static final int abc_ic_search_api_material = 2131230756;
		public static final int abc_ic_star_black_16dp = 2131230757;
		public static final int abc_ic_star_black_36dp = 2131230758;
		public static final int abc_ic_star_black_48dp = 2131230759;
		public static final int abc_ic_star_half_black_16dp = 2131230760;
		public static final int abc_ic_star_half_black_36dp = 2131230761;
		public static final int abc_ic_star_half_black_48dp = 2131230762;
		public static final int abc_ic_voice_search_api_material = 2131230763;
		public static final int abc_item_background_holo_dark = 2131230764;
		public static final int abc_item_background_holo_light = 2131230765;
		public static final int abc_list_divider_material = 2131230766;
		public static final int abc_list_divider_mtrl_alpha = 2131230767;
		public static final int abc_list_focused_holo = 2131230768;
		public static final int abc_list_longpressed_holo = 2131230769;
		public static final int abc_list_pressed_holo_dark = 2131230770;
		public static final int abc_list_pressed_holo_light = 2131230771;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
		public static final int abc_list_selector_background_transition_holo_light = 2131230773;
		public static final int abc_list_selector_disabled_holo_dark = 2131230774;
		public static final int abc_list_selector_disabled_holo_light = 2131230775;
		public static final int abc_list_selector_holo_dark = 2131230776;
		public static final int abc_list_selector_holo_light = 2131230777;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
		public static final int abc_popup_background_mtrl_mult = 2131230779;
		public static final int abc_ratingbar_indicator_material = 2131230780;
		public static final int abc_ratingbar_material = 2131230781;
		public static final int abc_ratingbar_small_material = 2131230782;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
		public static final int abc_seekbar_thumb_material = 2131230788;
		public static final int abc_seekbar_tick_mark_material = 2131230789;
		public static final int abc_seekbar_track_material = 2131230790;
		public static final int abc_spinner_mtrl_am_alpha = 2131230791;
		public static final int abc_spinner_textfield_background_material = 2131230792;
		public static final int abc_switch_thumb_material = 2131230793;
		public static final int abc_switch_track_mtrl_alpha = 2131230794;
		public static final int abc_tab_indicator_material = 2131230795;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
		public static final int abc_text_cursor_material = 2131230797;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
		public static final int abc_textfield_default_mtrl_alpha = 2131230805;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
		public static final int abc_textfield_search_material = 2131230808;
		public static final int abc_vector_test = 2131230809;
		/**
		 * Jumps to 2131230818 from abc_vector_test's 2131230809.
		 */
		public static final int avd_hide_password = 2131230818;
		public static final int avd_show_password = 2131230819;
		public static final int design_bottom_navigation_item_background = 2131230862;
		public static final int design_fab_background = 2131230863;
		public static final int design_ic_visibility = 2131230864;
		public static final int design_ic_visibility_off = 2131230865;
		public static final int design_password_eye = 2131230866;
		public static final int design_snackbar_background = 2131230867;
		/**
		 * Follows design_snackbar_background's 2131230867 at 2131231744, a gap of 877.
		 */
		public static final int mvrx_icon_debug_toggle_close = 2131231744;
		public static final int mvrx_shape_bg_debug_toggle = 2131231745;
		public static final int navigation_empty_icon = 2131231746;
		public static final int notification_action_background = 2131231747;
		public static final int notification_bg = 2131231748;
		public static final int notification_bg_low = 2131231749;
		public static final int notification_bg_low_normal = 2131231750;
		public static final int notification_bg_low_pressed = 2131231751;
		public static final int notification_bg_normal = 2131231752;
		public static final int notification_bg_normal_pressed = 2131231753;
		public static final int notification_icon_background = 2131231754;
		public static final int notification_template_icon_bg = 2131231755;
		public static final int notification_template_icon_low_bg = 2131231756;
		public static final int notification_tile_bg = 2131231757;
		public static final int notify_panel_notification_icon_bg = 2131231758;
		/**
		 * Jumps to 2131232133 from notify_panel_notification_icon_bg's 2131231758, a gap of 375.
		 * This pair holds the largest values in the group.
		 */
		public static final int tooltip_frame_dark = 2131232133;
		public static final int tooltip_frame_light = 2131232134;

	}

}
