package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;

/**
 * State shared with NetworkReceiver, which builds warningDialog lazily and shows or hides it on
 * network changes.
 */
public final class NetworkWarningDialog {

    public Activity activity;

    public Dialog warningDialog;

    public BroadcastReceiver networkReceiver;

   NetworkWarningListener listener;

    public abstract static class NetworkWarningListener {
        public void onCancel() {
        }
    }

    public NetworkWarningDialog(Activity activity, NetworkWarningListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
