/*
 * Creates SuperToast instances in three variants: one built with a dim flag, a plain one, and a
 * centered one. All three use the context that Toaster passes in, and each calls SuperToast.i()
 * before building. Toaster is the caller that shows these toasts. The singleton instance holds no
 * state of its own.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import github.johnpersano.supertoasts.SuperToast;

public final class ToastHelper2 {
    private static volatile ToastHelper2 instance;

    private ToastHelper2() {
    }

    public static ToastHelper2 getInstance() {
        if (instance == null) {
            synchronized (ToastHelper2.class) {
                if (instance == null) {
                    instance = new ToastHelper2();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return AppHelper.getAppContext();
    }

    static SuperToast createToast(Context context, CharSequence text, boolean dim) {
        SuperToast.i();
        SuperToast toast = new SuperToast(context, dim);
        toast.a(text);
        toast.c();
        return toast;
    }

    static SuperToast makeToast(Context context, CharSequence text) {
        SuperToast.i();
        return SuperToast.a(context, text);
    }

    static SuperToast makeCenteredToast(Context context, CharSequence text) {
        SuperToast.i();
        SuperToast result = SuperToast.a(context, text);
        // makeCenteredToast differs from makeToast only in these three field assignments: a_4 gets
        // Gravity.CENTER, and b_3 and c_3 are set to 0.
        result.a_4 = Gravity.CENTER;
        result.b_3 = 0;
        result.c_3 = 0;
        return result;
    }

}
