package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class BaseR {
    public static final class layout {
        public static final int activity_base = R.layout.activity_base;
    }
}
