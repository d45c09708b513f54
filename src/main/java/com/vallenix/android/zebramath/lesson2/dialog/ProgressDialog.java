/*
 * A progress dialog whose layout's ProgressView shows the text from getMessage, which subclasses
 * such as SavingImageDialog override. It uses the dialog theme from getThemeResId.
 */
package com.vallenix.android.zebramath.lesson2.dialog;

import android.app.Dialog;
import android.view.LayoutInflater;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.progress.ui.ProgressView;

import unnamed.DialogFragmentSpec;
import unnamed.R;

public class ProgressDialog extends BaseDialogFragment implements DialogFragmentSpec {
    protected String getMessage() {
        return "正在加载";
    }

    @Override
    public final int getThemeResId() {
        return R.style.YtkBase_Theme_Dialog;
    }

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeResId());
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.lesson_dialog_progress, null));
        // The back key cancels only if the fragment is cancelable, while touches outside the
        // dialog never cancel it.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(false);
        ((ProgressView) dialog.findViewById(R.id.progress_view)).setMessage(getMessage());
        return dialog;
    }
}
