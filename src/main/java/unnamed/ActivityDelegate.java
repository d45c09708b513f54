package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.zensazo.android.common.base.activity.YtkActivity;

/**
 * Helper bound to a host activity; cancels the host's pending cancelables when destroyed.
 */
public class ActivityDelegate<T extends YtkActivity> extends FragmentHelper2{

    private static final String TAG = "bof";
    /**
     * Set only by destroy and returned by isInvalid. volatile makes the write visible across
     * threads.
     */
    private volatile boolean destroyed = false;
    private T activity;
    private boolean firstCreate = true;
    private static final String FIRST_CREATE_KEY = TAG + ".first_create";

    public ActivityDelegate(T activity){
       this.activity = activity;
    }

    /**
     * Runs the base teardown first, then cancels all of the host's pending cancelables. Only after
     * that does isInvalid return true.
     */
    @Override
    public final void destroy() {
        super.destroy();
        if(getHostActivity() != null && getHostActivity().getCancelables() != null){
            getHostActivity().getCancelables().cancelAll();
        }
        destroyed = true;
    }

    @Override
    public final void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putBoolean(FIRST_CREATE_KEY, !firstCreate);
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // Any non-null restored bundle clears firstCreate; the saved flag's value is not read
        // back.
        if (savedState != null){
            firstCreate = false;
        }
    }

    @Override
    public final BroadcastRegistry.BroadcastListener getBroadcastHandler() {
        return activity;
    }

    @Override
    public final T getHostActivity() {
        return activity;
    }

    @Override
    public final boolean isInvalid() {
        return destroyed;
    }

    /** True until the host is destroyed. */
    public final boolean isReady() {
        return !isInvalid();
    }

    /** Host resumed: receivers registered at level 2 start listening. */
    public final void resume() {
        registerReceivers();
    }

    /** Host paused: receivers registered up to level 4 stop listening. */
    public final void pause() {
        unregisterReceivers();
    }

    public final <D extends DialogFragment> D showDialog(Class<D> dialogClass) {
        return showFragment(dialogClass);
    }

    public final <D extends DialogFragment> D showDialog(Class<D> dialogClass, Bundle args) {
        return showFragment(dialogClass, args);
    }

    public final <D extends DialogFragment> void hideDialog(Class<D> dialogClass) {
        dismissFragment(dialogClass);
    }

    public final <D extends DialogFragment> void dismissDialog(Class<D> dialogClass) {
        dismissFragment(dialogClass);
    }

    /** The dialog of that class: the one already showing, else a new one shown now. */
    public final <D extends DialogFragment> D getDialog(Class<D> dialogClass) {
        return showFragment(dialogClass);
    }

    /** Tells the app's receivers that action happened (a broadcast inside the app). */
    public final void sendBroadcast(String action) {
        sendAction(action);
    }
}
