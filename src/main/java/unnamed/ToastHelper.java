package unnamed;

/**
 * ToastUtils2 under the name the live module uses.
 */
public class ToastHelper extends ToastUtils2 {

    public static void showLegacy(final CharSequence msg) {
        show(msg);
    }
}
