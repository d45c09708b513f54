package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ResourceIds3 {
    public static final class AnimRes {
        public static final int live_alpha_in = R.anim.live_alpha_in;
        public static final int live_modal_out = R.anim.live_modal_out;
        public static final int live_push_out = R.anim.live_push_out;
        public static final int live_push_return = R.anim.live_push_return;
    }
    public static final class Ids {
        public static final int live_back = R.id.live_back;
        public static final int live_chat_wrapper = R.id.live_chat_wrapper;
        public static final int live_container = R.id.live_container;
        public static final int live_container_root = R.id.live_container_root;
        public static final int live_course_desc = R.id.live_course_desc;
        public static final int live_magic_view = R.id.live_magic_view;
        public static final int live_stroke_view = R.id.live_stroke_view;
        public static final int live_submit = R.id.live_submit;
    }
    public static final class StringRes2 {
        public static final int live_cancel = R.string.live_cancel;
        public static final int live_chat_new_message = R.string.live_chat_new_message;
        public static final int live_error_try_later = R.string.live_error_try_later;
        public static final int live_i_know = R.string.live_i_know;
        public static final int live_rank_retry_tip = R.string.live_rank_retry_tip;
        public static final int live_rank_retry_tip_desc_offline = R.string.live_rank_retry_tip_desc_offline;
        public static final int live_rank_retry_tip_offline = R.string.live_rank_retry_tip_offline;
        public static final int live_reward_score_failure = R.string.live_reward_score_failure;
        public static final int live_study_continue = R.string.live_study_continue;
        public static final int live_use_nowifi_msg = R.string.live_use_nowifi_msg;
        public static final int live_web_app_download_retry_tip = R.string.live_web_app_download_retry_tip;
    }
    public static final class Strings {
        public static final int live_cancel = R.string.live_cancel;
        public static final int live_download_fail_message = R.string.live_download_fail_message;
        public static final int live_ok = R.string.live_ok;
    }
    public static final class anim {
        public static final int activity_in = R.anim.activity_in;
        public static final int activity_out = R.anim.activity_out;
        public static final int fade_in = R.anim.fade_in;
        public static final int fade_out = R.anim.fade_out;
        public static final int live_modal_in = R.anim.live_modal_in;
        public static final int live_modal_out = R.anim.live_modal_out;
    }
    public static final class c {
        public static final int lesson_bg_001 = R.color.lesson_bg_001;
    }
    public static final class color {
        public static final int lesson_selector_text_navibar = R.color.lesson_selector_text_navibar;
        public static final int lesson_text_005 = R.color.lesson_text_005;
        public static final int lesson_text_009 = R.color.lesson_text_009;
        public static final int live_background_grey = R.color.live_background_grey;
        public static final int live_background_grey_4 = R.color.live_background_grey_4;
        public static final int live_background_white = R.color.live_background_white;
        public static final int live_battery_plugged_bg = R.color.live_battery_plugged_bg;
        public static final int live_common_orange = R.color.live_common_orange;
        public static final int live_room_status_time = R.color.live_room_status_time;
        public static final int live_support_engine_color_lasso = R.color.live_support_engine_color_lasso;
        public static final int live_text_dark_grey = R.color.live_text_dark_grey;
        public static final int live_text_light_black = R.color.live_text_light_black;
    }
    public static final class dimen {
        public static final int live_star_level_item_size = R.dimen.live_star_level_item_size;
        public static final int live_star_level_item_space = R.dimen.live_star_level_item_space;
    }
    public static final class drawable {
        public static final int lesson_bg_enrollment_number = R.drawable.lesson_bg_enrollment_number;
        public static final int lesson_icon_share = R.drawable.lesson_icon_share;
        public static final int lesson_intro_bg_default = R.drawable.lesson_intro_bg_default;
        public static final int lesson_payment_gift_info_default_bg = R.drawable.lesson_payment_gift_info_default_bg;
        public static final int lesson_payment_icon_alipay = R.drawable.lesson_payment_icon_alipay;
        public static final int lesson_payment_icon_checked = R.drawable.lesson_payment_icon_checked;
        public static final int lesson_payment_icon_unchecked = R.drawable.lesson_payment_icon_unchecked;
        public static final int lesson_payment_icon_weixin = R.drawable.lesson_payment_icon_weixin;
        public static final int lesson_selector_navibar_back = R.drawable.lesson_selector_navibar_back;
        public static final int live_0 = R.drawable.live_0;
        public static final int live_1 = R.drawable.live_1;
        public static final int live_2 = R.drawable.live_2;
        public static final int live_3 = R.drawable.live_3;
        public static final int live_4 = R.drawable.live_4;
        public static final int live_5 = R.drawable.live_5;
        public static final int live_6 = R.drawable.live_6;
        public static final int live_7 = R.drawable.live_7;
        public static final int live_8 = R.drawable.live_8;
        public static final int live_9 = R.drawable.live_9;
        public static final int live_ballot_fantasy_num_0 = R.drawable.live_ballot_fantasy_num_0;
        public static final int live_ballot_fantasy_num_1 = R.drawable.live_ballot_fantasy_num_1;
        public static final int live_ballot_fantasy_num_2 = R.drawable.live_ballot_fantasy_num_2;
        public static final int live_ballot_fantasy_num_3 = R.drawable.live_ballot_fantasy_num_3;
        public static final int live_ballot_fantasy_num_4 = R.drawable.live_ballot_fantasy_num_4;
        public static final int live_ballot_fantasy_num_5 = R.drawable.live_ballot_fantasy_num_5;
        public static final int live_ballot_fantasy_num_6 = R.drawable.live_ballot_fantasy_num_6;
        public static final int live_ballot_fantasy_num_7 = R.drawable.live_ballot_fantasy_num_7;
        public static final int live_ballot_fantasy_num_8 = R.drawable.live_ballot_fantasy_num_8;
        public static final int live_ballot_fantasy_num_9 = R.drawable.live_ballot_fantasy_num_9;
        public static final int live_battery_plugged = R.drawable.live_battery_plugged;
        public static final int live_chat_style_10 = R.drawable.live_chat_style_10;
        public static final int live_chat_style_5 = R.drawable.live_chat_style_5;
        public static final int live_chat_style_6 = R.drawable.live_chat_style_6;
        public static final int live_chat_style_7 = R.drawable.live_chat_style_7;
        public static final int live_chat_style_8 = R.drawable.live_chat_style_8;
        public static final int live_chat_style_9 = R.drawable.live_chat_style_9;
        public static final int live_icon_coppor = R.drawable.live_icon_coppor;
        public static final int live_icon_gold = R.drawable.live_icon_gold;
        public static final int live_icon_play_point = R.drawable.live_icon_play_point;
        public static final int live_icon_silver = R.drawable.live_icon_silver;
        public static final int live_poll_vote_num_0 = R.drawable.live_poll_vote_num_0;
        public static final int live_poll_vote_num_1 = R.drawable.live_poll_vote_num_1;
        public static final int live_poll_vote_num_2 = R.drawable.live_poll_vote_num_2;
        public static final int live_poll_vote_num_3 = R.drawable.live_poll_vote_num_3;
        public static final int live_poll_vote_num_4 = R.drawable.live_poll_vote_num_4;
        public static final int live_poll_vote_num_5 = R.drawable.live_poll_vote_num_5;
        public static final int live_poll_vote_num_6 = R.drawable.live_poll_vote_num_6;
        public static final int live_poll_vote_num_7 = R.drawable.live_poll_vote_num_7;
        public static final int live_poll_vote_num_8 = R.drawable.live_poll_vote_num_8;
        public static final int live_poll_vote_num_9 = R.drawable.live_poll_vote_num_9;
        public static final int live_progress_color_gradient = R.drawable.live_progress_color_gradient;
        public static final int live_replay_mark_image_placeholder = R.drawable.live_replay_mark_image_placeholder;
        public static final int live_reward_1 = R.drawable.live_reward_1;
        public static final int live_reward_2 = R.drawable.live_reward_2;
        public static final int live_reward_3 = R.drawable.live_reward_3;
        public static final int live_shape_reward = R.drawable.live_shape_reward;
    }
    public static final class e {
        public static final int live_option = R.id.live_option;
        public static final int live_option_count = R.id.live_option_count;
        public static final int live_option_x = R.id.live_option_x;
    }
    public static final class f {
        public static final int image_failed_back = R.id.image_failed_back;
        public static final int text_failed_tip = R.id.text_failed_tip;
    }
    public static final class id {
        public static final int content = R.id.content;
        public static final int delete = R.id.delete;
        public static final int image = R.id.image;
        public static final int image_container = R.id.image_container;
        public static final int live_avatar = R.id.live_avatar;
        public static final int live_blank = R.id.live_blank;
        public static final int live_bottom_ban_text = R.id.live_bottom_ban_text;
        public static final int live_bottom_ban_text_container = R.id.live_bottom_ban_text_container;
        public static final int live_bottom_button_container = R.id.live_bottom_button_container;
        public static final int live_camera = R.id.live_camera;
        public static final int live_chat_container = R.id.live_chat_container;
        public static final int live_chat_input_hint = R.id.live_chat_input_hint;
        public static final int live_chat_msg_filter = R.id.live_chat_msg_filter;
        public static final int live_chat_no_more_message = R.id.live_chat_no_more_message;
        public static final int live_chat_refresh_progress = R.id.live_chat_refresh_progress;
        public static final int live_count_down_content = R.id.live_count_down_content;
        public static final int live_count_down_postfix = R.id.live_count_down_postfix;
        public static final int live_count_down_prefix = R.id.live_count_down_prefix;
        public static final int live_gold_count = R.id.live_gold_count;
        public static final int live_icon_chat_awesome = R.id.live_icon_chat_awesome;
        public static final int live_icon_chat_happy = R.id.live_icon_chat_happy;
        public static final int live_icon_chat_keyboard = R.id.live_icon_chat_keyboard;
        public static final int live_icon_chat_unhappy = R.id.live_icon_chat_unhappy;
        public static final int live_input = R.id.live_input;
        public static final int live_input_block = R.id.live_input_block;
        public static final int live_keynote_box = R.id.live_keynote_box;
        public static final int live_keynote_mark_capture_area = R.id.live_keynote_mark_capture_area;
        public static final int live_lecture_mic_container = R.id.live_lecture_mic_container;
        public static final int live_lecture_mic_layout = R.id.live_lecture_mic_layout;
        public static final int live_lecture_mic_student = R.id.live_lecture_mic_student;
        public static final int live_list = R.id.live_list;
        public static final int live_mic_collapse_expand_button = R.id.live_mic_collapse_expand_button;
        public static final int live_name = R.id.live_name;
        public static final int live_new_msg_toast = R.id.live_new_msg_toast;
        public static final int live_no_ranks_container = R.id.live_no_ranks_container;
        public static final int live_num_0 = R.id.live_num_0;
        public static final int live_num_1 = R.id.live_num_1;
        public static final int live_num_2 = R.id.live_num_2;
        public static final int live_pdf_view = R.id.live_pdf_view;
        public static final int live_percent_postfix_text = R.id.live_percent_postfix_text;
        public static final int live_progress_bar = R.id.live_progress_bar;
        public static final int live_quiz_correct_percent = R.id.live_quiz_correct_percent;
        public static final int live_rank = R.id.live_rank;
        public static final int live_rank_index_icon = R.id.live_rank_index_icon;
        public static final int live_rank_index_text = R.id.live_rank_index_text;
        public static final int live_rank_item_bottom_divider = R.id.live_rank_item_bottom_divider;
        public static final int live_rank_list = R.id.live_rank_list;
        public static final int live_rank_list_title = R.id.live_rank_list_title;
        public static final int live_retry = R.id.live_retry;
        public static final int live_reward_avatar = R.id.live_reward_avatar;
        public static final int live_reward_name = R.id.live_reward_name;
        public static final int live_reward_number = R.id.live_reward_number;
        public static final int live_reward_rank_items_container = R.id.live_reward_rank_items_container;
        public static final int live_send = R.id.live_send;
        public static final int live_start_time = R.id.live_start_time;
        public static final int live_swipe_refresh = R.id.live_swipe_refresh;
        public static final int live_tag_on_mic_user_id = R.id.live_tag_on_mic_user_id;
        public static final int live_target_time = R.id.live_target_time;
        public static final int live_text = R.id.live_text;
        public static final int live_time = R.id.live_time;
        public static final int live_tip = R.id.live_tip;
        public static final int live_tip_desc = R.id.live_tip_desc;
        public static final int live_volume_bar = R.id.live_volume_bar;
        public static final int live_ward_type = R.id.live_ward_type;
        public static final int live_ward_wrapper = R.id.live_ward_wrapper;
        public static final int nickname = R.id.nickname;
        public static final int number = R.id.number;
        public static final int payment_adapter_pay_channel = R.id.payment_adapter_pay_channel;
        public static final int play = R.id.play;
        public static final int progress = R.id.progress;
        public static final int recycler_view = R.id.recycler_view;
        public static final int retry = R.id.retry;
        public static final int time = R.id.time;
        public static final int ytkfdialog_container = R.id.ytkfdialog_container;
    }
    public static final class raw {
        public static final int live_speaking_sound_star1 = R.raw.live_speaking_sound_star1;
        public static final int live_speaking_sound_star2 = R.raw.live_speaking_sound_star2;
        public static final int live_speaking_sound_star3 = R.raw.live_speaking_sound_star3;
    }
    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int live_room_status_recess = R.string.live_room_status_recess;
        public static final int live_room_status_wait_class_start = R.string.live_room_status_wait_class_start;
        public static final int live_room_status_wait_teacher_start = R.string.live_room_status_wait_teacher_start;
        public static final int reload_tip = R.string.reload_tip;
    }
    public static final class style {
        public static final int lesson_NavibarItem = R.style.lesson_NavibarItem;
        public static final int lesson_NavibarItem_Text = R.style.lesson_NavibarItem_Text;
    }
    public static final class styleable {
        public static final int[] live_FixAspectFrameLayout = R.styleable.live_FixAspectFrameLayout;
        public static final int live_FixAspectFrameLayout_live_aspectRatio = R.styleable.live_FixAspectFrameLayout_live_aspectRatio;
        public static final int[] live_LectureCountDownView = R.styleable.live_LectureCountDownView;
        public static final int live_LectureCountDownView_live_normal_color = R.styleable.live_LectureCountDownView_live_normal_color;
        public static final int live_LectureCountDownView_live_postfix = R.styleable.live_LectureCountDownView_live_postfix;
        public static final int live_LectureCountDownView_live_prefix = R.styleable.live_LectureCountDownView_live_prefix;
        public static final int live_LectureCountDownView_live_text_size = R.styleable.live_LectureCountDownView_live_text_size;
        public static final int live_LectureCountDownView_live_time_color = R.styleable.live_LectureCountDownView_live_time_color;
        public static final int[] live_RankListView = R.styleable.live_RankListView;
        public static final int live_RankListView_live_rank_title = R.styleable.live_RankListView_live_rank_title;
        public static final int[] live_StarLevelView = R.styleable.live_StarLevelView;
        public static final int live_StarLevelView_live_star_size = R.styleable.live_StarLevelView_live_star_size;
        public static final int live_StarLevelView_live_star_space = R.styleable.live_StarLevelView_live_star_space;
        public static final int[] live_VolumeBar = R.styleable.live_VolumeBar;
        public static final int live_VolumeBar_live_maxVolume = R.styleable.live_VolumeBar_live_maxVolume;
    }
}
