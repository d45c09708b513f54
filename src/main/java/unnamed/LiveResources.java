package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class LiveResources {
    public static final class Id {
        public static final int eyeshield_view_overlay = R.id.eyeshield_view_overlay;
        public static final int eyeshield_view_bg = R.id.eyeshield_view_bg;
        public static final int eyeshield_view_star = R.id.eyeshield_view_star;
        public static final int eyeshield_view_moon_sun = R.id.eyeshield_view_moon_sun;
    }
    public static final class StringRes {
        public static final int live_rank_retry_tip = R.string.live_rank_retry_tip;
        public static final int live_rank_retry_tip_offline = R.string.live_rank_retry_tip_offline;
        public static final int live_rank_retry_tip_desc_offline = R.string.live_rank_retry_tip_desc_offline;
    }
}
