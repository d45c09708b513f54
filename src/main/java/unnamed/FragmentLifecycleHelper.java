/*
 * Registers the host fragment's broadcast registrar with its activity when state is restored, and
 * unregisters it on destroy. The registrar is kept in a field so that the same object is removed
 * that was added. Dialog requests go to the YtkActivity's delegate and are dropped when the host
 * has no such activity or delegate. onResume and onPause do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.fragment.YtkFragment;

/**
 * Lifecycle work of a YtkFragment: its broadcasts listen from creation to destruction, and its
 * dialogs are shown through the host activity's delegate.
 */
public final class FragmentLifecycleHelper {
    private final YtkFragment host;
    private BroadcastRegistrar registrar;

    public FragmentLifecycleHelper(YtkFragment host) {
        this.host = host;
    }

    public void restoreState(Bundle savedState) {
        if (host.getActivity() != null) {
            // Fetched only here; if no activity is attached, registrar stays null and onDestroy
            // skips the unregister.
            registrar = host.getBroadcastRegistrar();
            registrar.registerTo(host.getActivity());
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
        // Cleared even when the unregister was skipped, so a second onDestroy does nothing.
        registrar = null;
    }

    public void showDialog(Class<? extends DialogFragment> dialogClass) {
        YtkActivity activity = host.getYtkActivity();
        if (activity != null && activity.getDelegate() != null) {
            activity.getDelegate().showDialog(dialogClass);
        }
    }

    public void dismissDialog(Class<? extends DialogFragment> dialogClass) {
        YtkActivity activity = host.getYtkActivity();
        if (activity != null && activity.getDelegate() != null) {
            activity.getDelegate().hideDialog(dialogClass);
        }
    }
}
