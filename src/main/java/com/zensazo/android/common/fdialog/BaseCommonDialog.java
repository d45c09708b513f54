/*
 * Provides the base for the common fdialog dialogs: it builds a themed Dialog from a subclass's
 * layout, lets the subclass fill it, then sets the positive and negative button texts and wires
 * their clicks. Subclasses supply getLayoutId and updateContent and may override the button texts
 * and click handlers.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;

import unnamed.FDialogR;

public abstract class BaseCommonDialog extends BaseDialogFragment {

    @Override
    public final Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity(), getThemeResId());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        dialog.setContentView(inflater.inflate(getLayoutId(), null));
        return dialog;
    }

    @Override
    public int getThemeResId() {
        return FDialogR.style.YtkFDialog_Theme_Dialog;
    }

    /**
     * updateContent runs before the button texts are set, so buttons it hides still get text and
     * listeners. Every layout from getLayoutId must contain btn_positive and btn_negative as
     * TextViews, or the cast or calls below fail.
     */
    @Override
    public void onDialogCreated(Dialog dialog) {
        super.onDialogCreated(dialog);
        updateContent(dialog);

        final TextView positiveButton = (TextView) dialog.findViewById(FDialogR.id.btn_positive);
        positiveButton.setText(getPositiveText());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BaseCommonDialog.this.onPositiveClick();
            }
        });
        final TextView negativeButton = (TextView) dialog.findViewById(FDialogR.id.btn_negative);
        negativeButton.setText(getNegativeText());
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BaseCommonDialog.this.onNegativeClick();
            }
        });
    }

    protected String getPositiveText() {
        return getString(FDialogR.string.ytkfdialog_ok);
    }

    protected String getNegativeText() {
        return getString(FDialogR.string.ytkfdialog_cancel);
    }

    protected abstract void updateContent(Dialog dialog);

    protected void onPositiveClick() {
        dismiss();
    }

    protected abstract int getLayoutId();

    /**
     * Unlike onPositiveClick, this also calls notifyDismissed after dismissing.
     */
    public void onNegativeClick() {
        dismiss();
        notifyDismissed();
    }

}
