/*
 * Holds the state of a mobile-data warning tied to one activity. onCreate registers a
 * NetworkReceiver for connectivity changes, which builds, shows and hides warningDialog; onDestroy
 * unregisters it and dismisses a shown dialog. A second onCreate registers nothing, because
 * networkReceiver is checked first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class NetworkWarningDialog {

    public Activity activity;

    public Dialog warningDialog;

    public BroadcastReceiver networkReceiver;

   /**
    * Called by the receiver's cancel button; may be null, which the receiver checks.
    */
   NetworkWarningListener listener;

    /**
     * The default onCancel does nothing, so subclasses override it only when needed.
     */
    public abstract static class NetworkWarningListener {
        public void onCancel() {
        }
    }

    public NetworkWarningDialog(Activity activity, NetworkWarningListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Starts watching connectivity; a mobile (non Wi-Fi) connection brings up the warning. */
    public void onCreate() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver(this);
            activity.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /** Stops watching and closes a shown warning. */
    public void onDestroy() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
    }
}
