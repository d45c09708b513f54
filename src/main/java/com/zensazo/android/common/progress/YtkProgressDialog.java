/*
 * Shows a progress dialog whose ProgressView displays the message from getMessage, which is the
 * loading string unless a subclass overrides it. The message is read once, when the dialog is
 * built. Back-press cancelling follows isCancelable, but touching outside never cancels.
 */
package com.zensazo.android.common.progress;

import android.app.Dialog;
import android.view.LayoutInflater;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.progress.ui.ProgressView;

import unnamed.DialogFragmentSpec;
import unnamed.ProgressR;

public class YtkProgressDialog extends BaseDialogFragment implements DialogFragmentSpec{

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeResId());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        dialog.setContentView(inflater.inflate(ProgressR.layout.ytkprogress_dialog, null));
        // Cancelable state is copied from the fragment when the dialog is built, so later changes
        // to it do not reach this Dialog.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);

        ProgressView progressView = (ProgressView) dialog.findViewById(ProgressR.id.ytkprogress_view);
        progressView.setMessage(getMessage());

        return dialog;
    }

    protected String getMessage() {
        return getString(ProgressR.string.ytkprogress_loading);
    }

    @Override
    public int getThemeResId() {
        return ProgressR.style.YtkProgress_Theme_Dialog;
    }
}
