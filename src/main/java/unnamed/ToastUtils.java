package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Toast的简单封装，同一消息3秒内不重复显示
 */
public final class ToastUtils {

    /** key: last show msg, value: show time */
    private static Map<String, Long> lastShown = new HashMap<String, Long>();

    /**
     * 显示toast
     *
     * @param msg 消息内容
     */
    public static void show(String msg) {
        final Application app = ApplicationHolder.getApplication();
        if (TextUtils.isEmpty(msg) || app == null) {
            return;
        }
        // Iterate over a copy of the keys, because entries are removed from lastShown inside the
        // loop and removing during iteration over keySet() itself would throw
        // ConcurrentModificationException.
        List<String> keys = new ArrayList<String>(lastShown.keySet());
        for (String key : keys) {
            long time = lastShown.get(key);
            long now = System.currentTimeMillis();
            // Entries older than 3000 ms are purged first. A message shown at t=0 is suppressed at
            // t=2500 but shows again at t=3001.
            if (now - time > 3000) {
                lastShown.remove(key);
            }
        }
        if (!lastShown.containsKey(msg)) {
            try {
                if (app != null) {
                    TextView textView = (TextView) LayoutInflater.from(app).inflate(
                            TutorResourceIds.LayoutIds.tutor_view_toast, null, false);
                    textView.setText(msg);
                    Toast toast = new Toast(app);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(textView);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
                // Recorded only after show() returns without throwing, so a failed inflate or show
                // does not suppress a retry.
                lastShown.put(msg, System.currentTimeMillis());
            } catch (Exception e) {
                ExceptionLogger.log("Toast Exception", e);
            }
        }
    }

    @Deprecated
    public static void showLegacy(String msg) {
        show(msg);
    }
}
