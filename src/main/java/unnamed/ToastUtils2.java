package unnamed;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Plain system toasts on the application context; calls from other threads are posted to the main
 * thread. Empty messages are not shown.
 */
public class ToastUtils2 {

    public static void show(final CharSequence msg) {
        show(msg, false);
    }

    public static void show(final CharSequence msg, final boolean longDuration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Runnable showIt = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainThread2.getAppContext(), msg,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            MainThread2.postToMain(showIt);
        }
    }

    public static void showShort(final CharSequence msg) {
        show(msg, false);
    }

    public static void showLong(final CharSequence msg) {
        show(msg, true);
    }
}
