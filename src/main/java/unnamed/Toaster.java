/*
 * Static entry points that build a toast through ToastHelper2 and show it at once with a().
 * showShort uses the plain variant, showLong uses the centered one, and show uses the one built
 * with the dim flag. No duration is set anywhere in this code.
 */
package unnamed;

import android.content.Context;

import github.johnpersano.supertoasts.SuperToast;

public abstract class Toaster {

    private static Context getContext() {
        ToastHelper2.getInstance();
        // The context always comes from AppHelper's application context.
        return ToastHelper2.getContext();
    }

    public static void showShort(String text) {
        showShortToast(text);
    }

    private static void showShortToast(String text) {
        SuperToast toast = ToastHelper2.makeToast(getContext(), text);
        toast.a();
    }

    public static void showLong(String text) {
        showLongToast(text);
    }

    private static void showLongToast(String text) {
        SuperToast toast = ToastHelper2.makeCenteredToast(getContext(), text);
        toast.a();
    }

    public static void show(String text, boolean dim) {
        showToast(text, dim);
    }

    private static void showToast(String text, boolean dim) {
        SuperToast toast = ToastHelper2.createToast(getContext(), text, dim);
        toast.a();
    }

}
