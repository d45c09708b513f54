/*
 * Base for dialogs shown as DialogFragments that report to the rest of the app through local
 * broadcasts. onCreate builds an ActivityHelper2 delegate from the saved state. onCreateDialog
 * asks the subclass for the Dialog, sizes its window, injects views and applies the theme.
 * onActivityCreated hooks cancellation so that a DialogCancelIntent carrying the dialog's class,
 * broadcast hash and arguments is sent. Receivers are registered on resume and unregistered on
 * pause, and permission results are routed through PermissionUtils back to this object.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.theme.ThemePlugin;

import java.util.List;

public abstract class ActivityHost extends DialogFragment implements BroadcastRegistry.BroadcastListener, Themeable, PermissionUtils.PermissionListener {

    protected ActivityHelper2 delegate ;

    /**
     * Subclasses build the Dialog here; onCreateDialog adjusts its window right away, so a null
     * return fails there.
     */
    protected abstract Dialog createDialog();

    /**
     * Read once in onCreate to set whether the dialog can be cancelled; override it to return
     * false for dialogs that must be closed explicitly.
     */
    protected boolean isInitiallyCancelable() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, so the receiver registration in onResume and onPause and
        // the teardown in onDestroy depend on onCreate having run first.
        delegate = new ActivityHelper2(this);
        delegate.initialize(savedInstanceState);
        setCancelable(isInitiallyCancelable());
    }

    public void sendCancelBroadcast() {
        // Built from this dialog's broadcast hash and class so that DialogIntent.matches lets only
        // the matching opener recognise the cancel; the dialog's arguments travel with it under
        // "args".
        final DialogCancelIntent cancelIntent = new DialogCancelIntent(getBroadcastHash(), getClass());
        cancelIntent.setArgs(getArguments());
        delegate.sendBroadcastSync(cancelIntent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        final Dialog dialog = createDialog();
        // Transparent window background, full width, height wrapping the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Any exception from the two injectors is rethrown unchecked, so a failed binding aborts
        // dialog creation instead of leaving fields unset.
        try {
            ViewInjector.injectFields(this, dialog);
            ViewIdInjector.inject(this, dialog);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Runs after injection, so an overriding subclass can already use the injected fields.
        onDialogCreated(dialog);
        // Passing true skips ThemeUtils.applyThemeToDialog, so only the applyTheme() hook runs
        // while the dialog is being created.
        updateThemeIfEnabled(true);
        return dialog;
    }

    protected void onDialogCreated(Dialog dialog) {
    }

    protected int getThemeRes() {
        return R.style.YtkBase_Theme_Dialog;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The host activity is told about this fragment, with the saved bundle, only when the
            // fragment is re-created from saved state.
            getYtkActivity().onAttachFragment(this, savedInstanceState);
        }
        // Every cancel of the dialog, for example a back press while it is cancelable, broadcasts
        // a DialogCancelIntent.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(final DialogInterface dialogInterface) {
                sendCancelBroadcast();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so broadcasts, including "update.theme", reach
        // this dialog only while it is resumed.
        delegate.registerReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.unregisterReceivers();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        getYtkActivity();
    }

    @Override
    public BroadcastRegistry createRegistry() {
        // Listens for the "update.theme" action only; onBroadcast handles it.
        return new BroadcastRegistry().addListener("update.theme", this);
    }

    @Override
    public void onBroadcast(final Intent intent) {
        if (intent.getAction().equals("update.theme")) {
            // Passing false means that, unlike at creation, a live theme update also re-themes the
            // dialog window.
            this.updateThemeIfEnabled(false);
        }
    }

    public final int getBroadcastHash() {
        // The opener's hash is expected in the arguments under "broadcast_handler_hash"; a missing
        // key gives 0. DialogIntent compares against this value to tie events to their opener.
        return getArguments().getInt("broadcast_handler_hash");
    }

    public final YtkActivity getYtkActivity() {
        return (YtkActivity)getActivity();
    }

    private void updateThemeIfEnabled(final boolean skipDialogWindow) {
        if (isThemeEnabled()) {
            this.applyTheme(skipDialogWindow);
        }
    }

    /**
     * Runs the subclass hook first, then applies the theme to the dialog window through ThemeUtils
     * unless skipDialogWindow is set.
     */
    private void applyTheme(final boolean skipDialogWindow) {
        applyTheme();
        if (!skipDialogWindow) {
            ThemeUtils.applyThemeToDialog(getActivity(), this.getDialog());
        }
    }

    @Override
    public final boolean isThemeEnabled() {
        // Whether theming is on depends on the host activity, as ThemeUtils decides.
        return ThemeUtils.isThemeAware(this.getActivity());
    }

    @Override
    public void applyTheme() {
    }

    public static ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionUtils with this dialog as the PermissionListener; its
        // granted and denied callbacks below do nothing unless overridden.
        PermissionUtils.handleRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Overrides the fragment's own check and returns false for every permission.
        return false;
    }

}
