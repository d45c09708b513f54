package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class CommonR {
    public static final class color {
        public static final int text_003 = R.color.text_003;
        public static final int text_020 = R.color.text_020;
    }
}
