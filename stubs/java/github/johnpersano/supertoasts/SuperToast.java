// Stand-in for SuperToasts (github.johnpersano.supertoasts), with the member names the app's callers use, on android.widget.Toast.
package github.johnpersano.supertoasts;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SuperToast {
    /** Toasts shown and not yet cancelled by {@link #i()}. */
    private static final List<Toast> SHOWN = new ArrayList<>();

    private final Context context;
    /** A dimmed toast is white text on a dark translucent background. */
    private final boolean dim;
    private CharSequence text;

    /** Gravity, x offset and y offset of the toast on screen. */
    public int a_4 = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public int b_3 = 0;
    public int c_3;

    public SuperToast(Context context, boolean dim) {
        this.context = context;
        this.dim = dim;
        c_3 = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    /** A plain toast with the text. */
    public static SuperToast a(Context context, CharSequence text) {
        SuperToast toast = new SuperToast(context, false);
        toast.a(text);
        return toast;
    }

    /** Sets the text. */
    public void a(CharSequence text) {
        this.text = text;
    }

    /** Centers the toast on screen. */
    public void c() {
        a_4 = Gravity.CENTER;
        b_3 = 0;
        c_3 = 0;
    }

    /** Shows the toast for the short duration. */
    public void a() {
        Toast toast;
        if (dim) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xB3000000);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        toast.setGravity(a_4, b_3, c_3);
        synchronized (SHOWN) {
            SHOWN.add(toast);
        }
        toast.show();
    }

    /** Cancels every toast shown so far. */
    public static void i() {
        synchronized (SHOWN) {
            for (Toast toast : SHOWN) toast.cancel();
            SHOWN.clear();
        }
    }
}
