package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows one loading dialog at a time over an activity (a new call replaces the shown one) and
 * dismisses it; the handler runs delayed dismissals on the main thread.
 */
public class LoadingDialogController {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    public LoadingDialogController(Activity activity) {
        this.activity = activity;
    }

    /** The shown dialog, or null when the activity is gone. */
    public Dialog showDialog(String message) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setCancelable(false);
        if (message != null) {
            progress.setMessage(message);
        }
        progress.show();
        dialog = progress;
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
