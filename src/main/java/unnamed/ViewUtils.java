package unnamed;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The live module's view helpers; dimensions come from DimenUtils.
 */
public class ViewUtils extends DimenUtils {

    protected ViewUtils() {
    }

    /** Inflates against the parent's layout params without attaching it. */
    public static View inflate(final ViewGroup parent, final int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void setTextSizeDp(final TextView textView, final int dp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(dp));
    }

    public static void setText(final TextView textView, final CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static TextView setTextById(final View root, final int id, final CharSequence text) {
        if (root == null) {
            return null;
        }
        TextView textView = (TextView) root.findViewById(id);
        setText(textView, text);
        return textView;
    }

    public static void show(final View view) {
        setVisible(view, true);
    }

    /** GONE when hidden. */
    public static void setVisible(final View view, final boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets the listener on each view of these ids found under root. */
    public static void setClickListeners(final View root, final int[] ids, final View.OnClickListener listener) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            final View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListeners(final View root, final int[] ids, final View.OnClickListener listener) {
        setClickListeners(root, ids, listener);
    }

    /** True for a tap too soon after the last accepted one (ClickThrottle's clock). */
    public static boolean avoidFastDoubleClick() {
        return ClickThrottle.isFastDoubleClick();
    }
}
