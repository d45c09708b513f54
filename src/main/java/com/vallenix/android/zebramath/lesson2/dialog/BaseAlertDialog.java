/*
 * A two-button alert dialog whose title, description and button texts come from getters that
 * subclasses override; a getter returning null hides its view. updateContent hides the views for
 * missing parts and then calls applyTheme. applyTheme sets the colours and picks a full-width or a
 * left/right background for each button from the same null checks. A positive click broadcasts a
 * DialogResultChecker carrying the dialog's arguments, which receivers such as
 * GalleryFragment.onBroadcast match by source.
 */
package com.vallenix.android.zebramath.lesson2.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.fdialog.BaseCommonDialog;

import unnamed.DensityUtils;
import unnamed.DialogResultChecker;
import unnamed.R;
import unnamed.ViewId;

public class BaseAlertDialog extends BaseCommonDialog {
    @ViewId(name = "ytkfdialog_container")
    private View containerView;
    @ViewId(name = "ytkfdialog_desc")
    private TextView descView;
    @ViewId(name = "divider_middle")
    private View middleDivider;
    @ViewId(name = "btn_negative")
    private TextView negativeButton;
    @ViewId(name = "btn_positive")
    private TextView positiveButton;
    @ViewId(name = "ytkfdialog_title")
    private TextView titleView;
    @ViewId(name = "divider_top")
    private View topDivider;

    protected int getDescColorRes() {
        return R.color.lesson_text_006;
    }

    /**
     * 3 is Gravity.LEFT. Overrides may return any Gravity value, and it is applied only when a
     * description exists.
     */
    protected int getDescGravity() {
        return 3;
    }

    /**
     * Null, the default, hides the description view.
     */
    protected String getDescText() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.lesson_dialog_alert;
    }

    protected int getNegativeColorRes() {
        return R.color.lesson_selector_text_common_dialog_btn;
    }

    protected int getPositiveColorRes() {
        return R.color.lesson_selector_text_common_dialog_btn;
    }

    /**
     * Null, the default, hides the title view.
     */
    protected String getTitleText() {
        return null;
    }

    /** A line under the title; none by default. */
    protected String getSubtitle() {
        return null;
    }

    @Override
    public void updateContent(Dialog dialog) {
        // applyTheme calls getPositiveText and getNegativeText again, so overrides must return the
        // same value on every call.
        String titleText = getTitleText();
        String descText = getDescText();
        String positiveText = getPositiveText();
        String negativeText = getNegativeText();
        if (titleText != null) {
            this.titleView.setText(titleText);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (descText != null) {
            DensityUtils.setTextSize(this.descView, R.dimen.text_13);
            this.descView.setText(descText);
            this.descView.setGravity(getDescGravity());
        } else {
            this.descView.setVisibility(View.GONE);
        }
        // When one button is missing, the divider between the buttons goes and the remaining
        // button takes the full-width background. For example, a null positive text with negative
        // text "Cancel" leaves one full-width Cancel button. If both texts are null, both buttons
        // and the divider are hidden.
        if (positiveText == null) {
            this.positiveButton.setVisibility(View.GONE);
            this.middleDivider.setVisibility(View.GONE);
            this.negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        }
        if (negativeText == null) {
            this.negativeButton.setVisibility(View.GONE);
            this.middleDivider.setVisibility(View.GONE);
            this.positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        }
        // Runs last and sets the button backgrounds again from the same null checks. Any change to
        // the background choice must be made here too, or applyTheme will override it.
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        this.containerView.setBackgroundResource(R.drawable.lesson_dialog_shape_common_bg_noborder);
        this.titleView.setTextColor(getResources().getColor(R.color.lesson_text_006));
        this.descView.setTextColor(getResources().getColor(getDescColorRes()));
        this.topDivider.setBackgroundResource(R.color.lesson_div_002);
        this.middleDivider.setBackgroundResource(R.color.lesson_div_002);
        // The negative button gets the left-half background only when a positive button shares the
        // row. The positive button gets the right-half background only when a negative button
        // shares it.
        if (getPositiveText() == null) {
            this.negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        } else {
            this.negativeButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn_left);
        }
        this.negativeButton.setTextColor(getResources().getColor(getNegativeColorRes()));
        if (getNegativeText() == null) {
            this.positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn);
        } else {
            this.positiveButton.setBackgroundResource(R.drawable.lesson_selector_common_dialog_btn_right);
        }
        this.positiveButton.setTextColor(getResources().getColor(getPositiveColorRes()));
    }

    @Override
    public void onPositiveClick() {
        // Broadcast the click together with the dialog's arguments
        DialogResultChecker dialogResultChecker = new DialogResultChecker(this);
        dialogResultChecker.setArguments(getArguments());
        this.dialogHelper.sendBroadcast(dialogResultChecker);
        super.onPositiveClick();
    }
}
