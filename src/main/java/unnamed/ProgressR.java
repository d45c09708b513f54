package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ProgressR {
    public static final class id {
        public static final int ytkprogress_view = R.id.ytkprogress_view;
    }
    public static final class string {
        public static final int ytkprogress_loading = R.string.ytkprogress_loading;
    }
    public static final class style {
        public static final int YtkProgress_Theme_Dialog = R.style.YtkProgress_Theme_Dialog;
    }
}
