package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class AppResources {
    public static final class color {
        public static final int text_005 = R.color.text_005;
        public static final int text_009 = R.color.text_009;
        public static final int text_016 = R.color.text_016;
        public static final int text_019 = R.color.text_019;
        public static final int text_021 = R.color.text_021;
    }
    public static final class drawable {
        public static final int point_score_1 = R.drawable.point_score_1;
        public static final int point_score_2 = R.drawable.point_score_2;
        public static final int point_score_3 = R.drawable.point_score_3;
        public static final int point_shape_bg_status = R.drawable.point_shape_bg_status;
        public static final int point_star = R.drawable.point_star;
        public static final int point_star_gray = R.drawable.point_star_gray;
    }
    public static final class id {
        public static final int centerStarIv = R.id.centerStarIv;
        public static final int cheerUpIv = R.id.cheerUpIv;
        public static final int leftStarIv = R.id.leftStarIv;
        public static final int muskView = R.id.muskView;
        public static final int okText = R.id.okText;
        public static final int plusPointView = R.id.plusPointView;
        public static final int pointStatusView = R.id.pointStatusView;
        public static final int rightStarIv = R.id.rightStarIv;
        public static final int rootLayout = R.id.rootLayout;
    }
    public static final class style {
        public static final int Theme_AppCompat_Dialog = R.style.Theme_AppCompat_Dialog;
    }
}
