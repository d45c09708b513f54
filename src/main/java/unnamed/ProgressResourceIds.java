package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ProgressResourceIds {
    public static final class dimen {
        public static final int ytkprogress_min_height = R.dimen.ytkprogress_min_height;
        public static final int ytkprogress_min_width = R.dimen.ytkprogress_min_width;
    }
    public static final class drawable {
        public static final int ytkprogress_shape_view_bg = R.drawable.ytkprogress_shape_view_bg;
    }
    public static final class id {
        public static final int ytkprogress_container = R.id.ytkprogress_container;
        public static final int ytkprogress_message_text = R.id.ytkprogress_message_text;
    }
}
