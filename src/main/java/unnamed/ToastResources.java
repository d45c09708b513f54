/*
 * Fixed integer resource IDs for the toast layouts, their views and a hover color, grouped by
 * resource type. The values are constants and must equal the IDs that the packaged resources
 * receive.
 */
package unnamed;

public final class ToastResources {

    public final static class Id {
        public final static int root_layout = 2131362673;
        public final static int ytktoast_message_image = 2131363340;
        public final static int ytktoast_message_text = 2131363341;
    }

    public final static class Color2 {
        public final static int ytktoast_hover = 2131165558;
    }

    public final static class Layout {
        public final static int ytktoast = 2131558902;
        public final static int ytktoast_dialog = 2131558903;
    }

}
