package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class UpgradeR {
    public static final class style {
        public static final int Theme_AppCompat_Dialog = R.style.Theme_AppCompat_Dialog;
    }
}
