/*
 * A share sheet that turns a list of integer share ids into clickable items through ShareHelper.
 * Two or fewer ids become one evenly spaced row; more are handed to layoutItems in three columns.
 * setActivities replaces the ids and repopulates. If it was never called, onDialogCreated supplies
 * ids 3 and 4 before super.onDialogCreated runs. Tapping an item shares through the listener and
 * dismisses the dialog, and dismissal reaches the listener's onDismissed. The title and cancel
 * text come from the arguments under TITLE_ARG and CANCEL_TEXT_ARG.
 */
package com.vallenix.android.zebramath.lesson2.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.zebramath.lesson2.share.dialog.YtkShareDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ShareHelper;
import unnamed.ViewId;

public class ShareDialog extends YtkShareDialog {
    /**
     * A blank final set in the static block below. Static initializers run in textual order, so
     * TAG is already set by then. Both keys start with "ShareDialog.", for example
     * "ShareDialog.title".
     */
    public static final String CANCEL_TEXT_ARG;
    private static final String TAG = ShareDialog.class.getSimpleName();
    public static final String TITLE_ARG = (TAG + ".title");
    @ViewId(name = "container_activities")
    protected LinearLayout activityContainer;
    protected List<Integer> activities;
    @ViewId(name = "text_cancel")
    protected TextView cancelText;
    /**
     * Only a value above 2 changes the layout, so the default 2 means a single row.
     */
    int columns = 2;
    private DismissListener listener;
    /**
     * The item comes from the view's tag. Sharing needs a listener, but the dialog is dismissed
     * either way.
     */
    protected View.OnClickListener itemClickListener2 = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (ShareDialog.this.listener != null) {
                ShareHelper.share((ShareHelper.ShareItem) view.getTag(), ShareDialog.this.listener);
            }
            ShareDialog.this.dismissAllowingStateLoss();
        }
    };

    public static abstract class DismissListener extends YtkShareDialog.ShareHandler {
        public abstract void onDismissed();
    }

    static {
        String str = TAG;
        CANCEL_TEXT_ARG = str + ".cancel_text";
    }

    /**
     * The same object serves as the base class's share handler and as the receiver of shares and
     * onDismissed.
     */
    public final void setListener(DismissListener dismissListener) {
        this.shareHandler = dismissListener;
        this.listener = dismissListener;
    }

    /**
     * The list must not be null, since size() is read at once. Two or fewer ids give 2 columns and
     * more give 3; for example, 3 ids take the layoutItems path. populateItems runs right away and
     * uses activityContainer.
     */
    public final void setActivities(List<Integer> list) {
        this.activities = list;
        if (this.activities.size() <= 2) {
            this.columns = 2;
        } else {
            this.columns = 3;
        }
        populateItems();
    }

    @Override
    public final void onDialogCreated(Dialog dialog) {
        // The defaults apply only when setActivities was not called. With two ids, columns stays
        // 2, so they form a single row.
        if (this.activities == null) {
            this.activities = new ArrayList<>();
            this.activities.add(Integer.valueOf(3));
            this.activities.add(Integer.valueOf(4));
        }
        super.onDialogCreated(dialog);
        if (getTitle() != null) {
            this.titleView.setVisibility(0);
        }
        String str = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            str = arguments.getString(CANCEL_TEXT_ARG);
        }
        // Falls back to a built-in text when there are no arguments or the key is absent. Tapping
        // the cancel text calls close().
        if (str == null) {
            str = "取消";
        }
        if (this.cancelText != null) {
            this.cancelText.setText(str);
        }
        if (this.cancelText != null) {
            this.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ShareDialog.this.close();
                }
            });
        }
    }

    @Override
    public final void notifyDismissed() {
        super.notifyDismissed();
        if (this.listener != null) {
            this.listener.onDismissed();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.lesson_dialog_share;
    }

    @Override
    public final int getColumnCount() {
        return this.columns;
    }

    @Override
    public final void populateItems() {
        // Clearing first lets populateItems run again, as from setActivities, without stacking
        // duplicate items. Id 4 gets a fixed name that replaces the one ShareHelper gives it.
        this.activityContainer.removeAllViews();
        List<ShareHelper.ShareItem> arrayList = new ArrayList<>();
        for (Integer num : this.activities) {
            ShareHelper.ShareItem item = ShareHelper.create(num.intValue());
            if (num.intValue() == 4) {
                item.setName("朋友圈");
            }
            arrayList.add(item);
        }
        addItemViews(arrayList);
    }

    private void addItemViews(@NonNull List<ShareHelper.ShareItem> list) {
        // More than two columns go to the base layoutItems with 7.5dp spacing; everything else
        // falls through to the single row.
        if (getColumnCount() > 2) {
            layoutItems(getActivity(), this.activityContainer, getColumnCount(), list, this.itemClickListener2, DensityUtils.dpToPx(7.5f));
            return;
        }
        LinearLayout.LayoutParams layoutParams;
        View view;
        // Two or fewer items: a single row with equal spacers around each item
        this.activityContainer.setOrientation(0);
        // Orientation 0 is horizontal, with 30dp padding above and below.
        this.activityContainer.setPadding(0, DensityUtils.dpToPx(30.0f), 0, DensityUtils.dpToPx(30.0f));
        // Each item is preceded by a zero-width spacer of weight 1, and one more closes the row,
        // so n items get n+1 equal gaps. For example, 2 items give 3 equal gaps.
        for (ShareHelper.ShareItem item : list) {
            View view2 = new View(getContext());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, 1);
            layoutParams2.weight = 1.0f;
            this.activityContainer.addView(view2, layoutParams2);
            TextView textView = new TextView(getContext());
            textView.setText(item.getName());
            textView.setTextColor(getResources().getColor(R.color.lesson_text_006));
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP and gravity 16 is CENTER_VERTICAL. The icon
            // sits to the left of the text, 10dp apart.
            textView.setTextSize(1, 14.0f);
            textView.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            textView.setCompoundDrawablePadding(DensityUtils.dpToPx(10.0f));
            textView.setGravity(16);
            textView.setTag(item);
            textView.setOnClickListener(this.itemClickListener2);
            layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.activityContainer.addView(textView, layoutParams);
        }
        view = new View(getContext());
        layoutParams = new LinearLayout.LayoutParams(0, 1);
        layoutParams.weight = 1.0f;
        this.activityContainer.addView(view, layoutParams);
    }

    @Override
    public final String getTitle() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(TITLE_ARG) : null;
    }
}
