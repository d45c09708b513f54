/*
 * Shows an alert dialog with an optional title and description and up to two buttons, laid out
 * from the ytkfdialog_alert layout. The base class calls updateContent when the dialog is created.
 * It hides each view whose text getter returns null. A hidden button also takes the middle divider
 * with it. applyTheme applies colors and picks button backgrounds from the same null checks as
 * updateContent. A positive click sends a DialogResultChecker to dialogHelper before the base
 * class dismisses the dialog.
 */
package com.zensazo.android.common.fdialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.DialogResultChecker;
import unnamed.FDialogR;
import unnamed.ViewId;

public class AlertDialog extends BaseCommonDialog {

    @ViewId(name = "ytkfdialog_container")
    private View containerView;
    @ViewId(name = "ytkfdialog_title")
    private TextView titleView;
    @ViewId(name = "ytkfdialog_desc")
    private TextView descView;
    @ViewId(name = "divider_top")
    private View dividerTop;
    @ViewId(name = "divider_middle")
    private View dividerMiddle;
    @ViewId(name = "btn_positive")
    private TextView positiveButton;
    @ViewId(name = "btn_negative")
    private TextView negativeButton;

    /**
     * Title and description are both null by default, so both views are gone unless a subclass
     * overrides the getters. Button texts come from the base class (ok and cancel) unless they are
     * overridden.
     */
    @Override
    protected final void updateContent(Dialog dialog) {
        String title = getTitle();
        String description = getDescription();
        String positiveText = getPositiveText();
        String negativeText = getNegativeText();
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (description != null) {
            // The text size is set before the text on each showing, so the description always uses
            // the text_13 dimension whatever the layout says.
            DensityUtils.setTextSize(descView, FDialogR.dimen.text_13);
            descView.setText(description);
            descView.setGravity(getDescGravity());
        } else {
            descView.setVisibility(View.GONE);
        }

        // With only one button left, that button gets the full-width selector instead of the left
        // or right half. If both texts are null, both buttons and the middle divider are gone and
        // neither background call matters.
        if (positiveText == null) {
            positiveButton.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
            getThemePlugin().setBackground(negativeButton, FDialogR.drawable.ytkui_selector_common_dialog_btn);
        }
        if (negativeText == null) {
            negativeButton.setVisibility(View.GONE);
            dividerMiddle.setVisibility(View.GONE);
            getThemePlugin().setBackground(positiveButton, FDialogR.drawable.ytkui_selector_common_dialog_btn);
        }
    }

    @Override
    protected final int getLayoutId() {
        return FDialogR.layout.ytkfdialog_alert;
    }

    protected String getTitle() {
        return null;
    }

    protected int getDescGravity() {
        return Gravity.LEFT;
    }

    protected String getDescription() {
        return null;
    }

    protected int getNegativeTextColor() {
        return FDialogR.color.ytkui_selector_text_common_dialog_btn;
    }

    protected int getPositiveTextColor() {
        return FDialogR.color.ytkui_selector_text_common_dialog_btn;
    }

    /**
     * The background choice below repeats the null checks in updateContent, so a re-theme keeps a
     * lone button full-width; the two places must be changed together.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackground(containerView, FDialogR.drawable.ytkfdialog_shape_common_bg_noborder);
        getThemePlugin().setTextColor(titleView, FDialogR.color.ytkfdialog_text_00);
        getThemePlugin().setTextColor(descView, FDialogR.color.ytkfdialog_text_00);
        getThemePlugin().setBackgroundColor(dividerTop, FDialogR.color.ytkui_div_common_dialog_btn);
        getThemePlugin().setBackgroundColor(dividerMiddle, FDialogR.color.ytkui_div_common_dialog_btn);
        if (getPositiveText() == null) {
            getThemePlugin().setBackground(negativeButton, FDialogR.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().setBackground(negativeButton, FDialogR.drawable.ytkui_selector_common_dialog_btn_left);
        }
        getThemePlugin().setTextColor(negativeButton, getNegativeTextColor());
        if (getNegativeText() == null) {
            getThemePlugin().setBackground(positiveButton, FDialogR.drawable.ytkui_selector_common_dialog_btn);
        } else {
            getThemePlugin().setBackground(positiveButton, FDialogR.drawable.ytkui_selector_common_dialog_btn_right);
        }
        getThemePlugin().setTextColor(positiveButton, getPositiveTextColor());
    }

    /**
     * The result, carrying this dialog's arguments, is sent before super dismisses, so whoever
     * receives it sees the arguments the dialog was shown with.
     */
    @Override
    protected void onPositiveClick() {
        DialogResultChecker checker = new DialogResultChecker(this);
        checker.setArguments(getArguments());
        dialogHelper.sendResult(checker);
        super.onPositiveClick();
    }
}
