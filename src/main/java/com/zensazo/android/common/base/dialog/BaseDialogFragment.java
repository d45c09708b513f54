/*
 * Base class for the app's dialog fragments. onCreate sets up a DialogLifecycleHelper, whose
 * resume, pause and destroy steps follow the fragment's own. onCreateDialog takes the subclass
 * dialog from createDialog, gives its window a transparent, full-width shape, runs the theme
 * applier and view injector, and then calls the subclass hook. Cancelling the dialog sends a
 * dismissal BroadcastMessage through the helper. An "update.theme" broadcast re-themes the whole
 * dialog. Permission results reach the overridable onPermissionsGranted and onPermissionsDenied
 * hooks through PermissionChecker.
 */
package com.zensazo.android.common.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.theme.ThemePlugin;

import java.util.List;

import unnamed.BroadcastMessage;
import unnamed.BroadcastRegistrar;
import unnamed.DialogLifecycleHelper;
import unnamed.PermissionChecker;
import unnamed.Refreshable;
import unnamed.ThemeAware;
import unnamed.ThemeApplier;
import unnamed.ThemeConstants;
import unnamed.ThemeUtils;

public abstract class BaseDialogFragment extends DialogFragment implements BroadcastRegistrar.BroadcastListener, ThemeAware, Refreshable, PermissionChecker.PermissionCallback {

    /**
     * Assigned in onCreate. notifyDismissed and the lifecycle methods below dereference it, so
     * they depend on onCreate having run first.
     */
    public DialogLifecycleHelper dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogHelper = new DialogLifecycleHelper(this);
        dialogHelper.restoreState(savedInstanceState);
        // shouldCancel is read once at creation, so a value that changes later does not affect
        // cancelability.
        setCancelable(shouldCancel());
    }

    public void notifyDismissed() {
        // The message carries the handler hash and this class, and gets the fragment's arguments
        // copied onto it.
        BroadcastMessage message = new BroadcastMessage(getBroadcastHandlerHash(), getClass());
        message.setArguments(getArguments());
        dialogHelper.sendMessage(message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // The window background becomes transparent so that only the dialog's own views draw. The
        // window is then sized to full width and to content height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            ThemeApplier.apply(this, dialog);
            unnamed.ViewIdInjector.inject(this, dialog);
        } catch (Exception e) {
            // Failures from the theme applier or the injector are rethrown unchecked, which aborts
            // dialog creation.
            throw new RuntimeException(e);
        }
        onDialogCreated(dialog);
        // Passing true limits the theme step to refresh(). The dialog-wide ThemeUtils step runs
        // only on later theme broadcasts.
        applyTheme(true);
        return dialog;
    }

    protected int getThemeResId() {
        return ThemeConstants.Theme.YtkBase_Theme_Dialog;
    }

    protected abstract Dialog createDialog();

    protected void onDialogCreated(Dialog dialog) {
    }

    protected boolean shouldCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs only when state is being restored, letting the host activity re-attach the
            // fragment together with that state.
            getYtkActivity().onAttachFragment(this, savedInstanceState);
        }
        // Only a cancel, such as the back key, triggers the dismissal message. A programmatic
        // dismiss does not reach this listener.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                notifyDismissed();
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
        dialogHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getYtkActivity();
    }

    @Override
    public BroadcastRegistrar getBroadcastRegistrar() {
        // Each call builds a new registrar that subscribes this fragment to the single
        // "update.theme" action.
        return new BroadcastRegistrar()
                .register("update.theme", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // The action must be non-null here. Any action other than "update.theme" is ignored.
        if (intent.getAction().equals("update.theme")) {
            applyTheme(false);
        }
    }
    
    public final int getBroadcastHandlerHash() {
        // Bundle.getInt returns 0 when the key is absent. The fragment's arguments themselves must
        // be set.
        return getArguments().getInt("broadcast_handler_hash");
    }
    
    public final YtkActivity getYtkActivity() {
        // The cast assumes a YtkActivity host. The method returns null while the fragment is
        // detached.
        return (YtkActivity) getActivity();
    }

    private void applyTheme(boolean loadOnly) {
        // Skips all theme work unless the host activity has theming enabled.
        if (isThemeEnabled()) {
            refreshTheme(loadOnly);
        }
    }

    /**
     * With loadOnly set to true, only the subclass hook runs through refresh(). With false,
     * ThemeUtils also re-themes the current dialog for the host activity.
     */
    private void refreshTheme(boolean loadOnly) {
        refresh();
        if (!loadOnly) {
            ThemeUtils.applyThemeToDialog(getActivity(), getDialog());
        }
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    /** The theme hook the dialogs override; refresh() runs it. */
    public void applyTheme() {
    }

    @Override
    public final boolean isThemeEnabled() {
        return ThemeUtils.isThemeAware(getActivity());
    }

    public static ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Maps the raw arrays onto onPermissionGranted and onPermissionDenied, which forward to
        // the overridable hooks below.
        PermissionChecker.dispatchResult(permsRequestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        onPermissionsDenied(requestCode, perms);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String s) {
        // Returns false regardless of which permission is asked about.
        return false;
    }
}
