package unnamed;

// R-like holder: the resources its callers name, each pointing at the generated R of the app.
public final class ToastR {
    public static final class id {
        public static final int ytktoast_message_image = R.id.ytktoast_message_image;
        public static final int ytktoast_message_text = R.id.ytktoast_message_text;
    }
}
