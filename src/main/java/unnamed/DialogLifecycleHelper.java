package unnamed;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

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
