package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class AppResources2 {
    public static final class animator {
        public static final int lesson_anim_enrollment_item = R.animator.lesson_anim_enrollment_item;
    }
    public static final class color {
        public static final int bg_001 = R.color.bg_001;
        public static final int lesson_bg_001 = R.color.lesson_bg_001;
        public static final int lesson_bg_010 = R.color.lesson_bg_010;
        public static final int lesson_selector_text_navibar = R.color.lesson_selector_text_navibar;
        public static final int lesson_text_002 = R.color.lesson_text_002;
        public static final int lesson_text_007 = R.color.lesson_text_007;
        public static final int lesson_text_019 = R.color.lesson_text_019;
        public static final int text_004 = R.color.text_004;
        public static final int text_009 = R.color.text_009;
    }
    public static final class drawable {
        public static final int ape_icon_default_avatar = R.drawable.ape_icon_default_avatar;
        public static final int lesson_bg_enrollment_adapter_item = R.drawable.lesson_bg_enrollment_adapter_item;
        public static final int lesson_bg_intro_spec = R.drawable.lesson_bg_intro_spec;
        public static final int lesson_frame = R.drawable.lesson_frame;
        public static final int lesson_payment_icon_checked = R.drawable.lesson_payment_icon_checked;
        public static final int lesson_payment_icon_unchecked = R.drawable.lesson_payment_icon_unchecked;
        public static final int lesson_selector_navibar_back = R.drawable.lesson_selector_navibar_back;
        public static final int lesson_shape_banner_indicator = R.drawable.lesson_shape_banner_indicator;
        public static final int lesson_shape_bg_12 = R.drawable.lesson_shape_bg_12;
        public static final int lesson_shape_bg_13 = R.drawable.lesson_shape_bg_13;
        public static final int lesson_shape_bg_period_checked = R.drawable.lesson_shape_bg_period_checked;
        public static final int lesson_shape_bg_period_unchecked = R.drawable.lesson_shape_bg_period_unchecked;
        public static final int lesson_share_logo = R.drawable.lesson_share_logo;
        public static final int lesson_videoplayer_icon_fullscreen_pause = R.drawable.lesson_videoplayer_icon_fullscreen_pause;
        public static final int lesson_videoplayer_icon_fullscreen_play = R.drawable.lesson_videoplayer_icon_fullscreen_play;
        public static final int lesson_videoplayer_icon_pause = R.drawable.lesson_videoplayer_icon_pause;
        public static final int lesson_videoplayer_icon_play = R.drawable.lesson_videoplayer_icon_play;
        public static final int lesson_videoplayer_icon_video_to_fullscreen = R.drawable.lesson_videoplayer_icon_video_to_fullscreen;
    }
    public static final class id {
        public static final int collapsing_time = R.id.collapsing_time;
        public static final int controller_root = R.id.controller_root;
        public static final int cover_view = R.id.cover_view;
        public static final int duration_time = R.id.duration_time;
        public static final int floating_play_btn = R.id.floating_play_btn;
        public static final int footer_progress = R.id.footer_progress;
        public static final int footer_retry = R.id.footer_retry;
        public static final int footer_text = R.id.footer_text;
        public static final int image_view = R.id.image_view;
        public static final int invocie_name_text = R.id.invocie_name_text;
        public static final int invoice_detail_container = R.id.invoice_detail_container;
        public static final int invoice_quantity_text = R.id.invoice_quantity_text;
        public static final int loading_error = R.id.loading_error;
        public static final int loading_spinner = R.id.loading_spinner;
        public static final int media_controller_progress = R.id.media_controller_progress;
        public static final int package_name_text = R.id.package_name_text;
        public static final int play_again = R.id.play_again;
        public static final int play_again_btn = R.id.play_again_btn;
        public static final int play_pause = R.id.play_pause;
        public static final int refresh_btn = R.id.refresh_btn;
        public static final int selected_image = R.id.selected_image;
        public static final int title_container = R.id.title_container;
        public static final int toggle_fullscreen = R.id.toggle_fullscreen;
        public static final int ytknavibar_left = R.id.ytknavibar_left;
        public static final int ytknavibar_right = R.id.ytknavibar_right;
        public static final int ytknavibar_title = R.id.ytknavibar_title;
    }
    public static final class styleable {
        public static final int[] lesson_NavigationBar = R.styleable.lesson_NavigationBar;
        public static final int lesson_NavigationBar_navibarBackgroundColor = R.styleable.lesson_NavigationBar_navibarBackgroundColor;
        public static final int lesson_NavigationBar_navibarLeft = R.styleable.lesson_NavigationBar_navibarLeft;
        public static final int lesson_NavigationBar_navibarLeftDrawable = R.styleable.lesson_NavigationBar_navibarLeftDrawable;
        public static final int lesson_NavigationBar_navibarLeftMode = R.styleable.lesson_NavigationBar_navibarLeftMode;
        public static final int lesson_NavigationBar_navibarLeftText = R.styleable.lesson_NavigationBar_navibarLeftText;
        public static final int lesson_NavigationBar_navibarRight = R.styleable.lesson_NavigationBar_navibarRight;
        public static final int lesson_NavigationBar_navibarRightDrawable = R.styleable.lesson_NavigationBar_navibarRightDrawable;
        public static final int lesson_NavigationBar_navibarRightMode = R.styleable.lesson_NavigationBar_navibarRightMode;
        public static final int lesson_NavigationBar_navibarRightText = R.styleable.lesson_NavigationBar_navibarRightText;
        public static final int lesson_NavigationBar_navibarShowBottomDivider = R.styleable.lesson_NavigationBar_navibarShowBottomDivider;
        public static final int lesson_NavigationBar_navibarTextBtnColor = R.styleable.lesson_NavigationBar_navibarTextBtnColor;
        public static final int lesson_NavigationBar_navibarTitle = R.styleable.lesson_NavigationBar_navibarTitle;
        public static final int lesson_NavigationBar_navibarTitleColor = R.styleable.lesson_NavigationBar_navibarTitleColor;
        public static final int lesson_NavigationBar_navibarTitleDrawable = R.styleable.lesson_NavigationBar_navibarTitleDrawable;
        public static final int lesson_NavigationBar_navibarTitleMode = R.styleable.lesson_NavigationBar_navibarTitleMode;
        public static final int lesson_NavigationBar_navibarTitleText = R.styleable.lesson_NavigationBar_navibarTitleText;
        public static final int[] lesson_RoundRelativeLayout = R.styleable.lesson_RoundRelativeLayout;
        public static final int lesson_RoundRelativeLayout_bottomLeftRadius = R.styleable.lesson_RoundRelativeLayout_bottomLeftRadius;
        public static final int lesson_RoundRelativeLayout_bottomRightRadius = R.styleable.lesson_RoundRelativeLayout_bottomRightRadius;
        public static final int lesson_RoundRelativeLayout_radius = R.styleable.lesson_RoundRelativeLayout_radius;
        public static final int lesson_RoundRelativeLayout_topLeftRadius = R.styleable.lesson_RoundRelativeLayout_topLeftRadius;
        public static final int lesson_RoundRelativeLayout_topRightRadius = R.styleable.lesson_RoundRelativeLayout_topRightRadius;
    }
}
