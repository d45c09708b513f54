package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.zensazo.android.common.base.activity.YtkActivity;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

/**
 * Lifecycle work of a common base dialog: its broadcasts listen from creation to destruction, and
 * its cancel message goes out as a synchronous local broadcast.
 */
public final class DialogLifecycleHelper {
    private final BaseDialogFragment host;
    private BroadcastRegistrar registrar;

    public DialogLifecycleHelper(BaseDialogFragment host) {
        this.host = host;
    }

    public void restoreState(Bundle savedState) {
        if (host.getActivity() != null) {
            registrar = host.getBroadcastRegistrar();
            registrar.registerTo(host.getActivity());
        }
    }

    public void sendMessage(BroadcastMessage message) {
        if (host.getActivity() != null) {
            LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcastSync(message.getIntent());
        }
    }

    /** Sends a dialog's result (button clicked) synchronously to the local receivers. */
    public void sendResult(BroadcastIntent result) {
        if (host.getActivity() != null) {
            LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcastSync(result.getIntent());
        }
    }

    public void sendBroadcast(BroadcastIntent result) {
        sendResult(result);
    }

    public void dispatch(BroadcastIntent result) {
        sendResult(result);
    }

    public void sendAction(String action) {
        sendResult(new BroadcastIntent(action));
    }

    /** Shows another dialog on the host's activity; null while the dialog is detached. */
    public <T extends DialogFragment> T showDialog(Class<T> dialogClass, Bundle bundle) {
        YtkActivity activity = host.getYtkActivity();
        return activity == null ? null : activity.getDelegate().showFragment(dialogClass, bundle);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (registrar != null && host.getActivity() != null) {
            registrar.unregisterFrom(host.getActivity());
        }
        registrar = null;
    }
}
