package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ProgressResources {
    public static final class Id {
        public static final int ytkprogress_view = R.id.ytkprogress_view;
    }
    public static final class Strings {
        public static final int ytkprogress_loading = R.string.ytkprogress_loading;
    }
    public static final class Style {
        public static final int YtkProgress_Theme_Dialog = R.style.YtkProgress_Theme_Dialog;
    }
}
