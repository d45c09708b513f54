/*
 * Wraps a list item view in a vertical layout with an optional divider under it. It passes
 * Checkable calls through to the item, so check state set on the wrapper reaches the item.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class DividerWrapper extends YtkLinearLayout implements Checkable {

    private View listItem = null;
    private ListDivider aboveDivider = null;
    private ListDivider belowDivider = null;

    public DividerWrapper(@NonNull Context context, @NonNull View listItem, @Nullable ListDivider
            belowDivider) {
        super(context);
        this.listItem = listItem;
        this.belowDivider = belowDivider;
        setOrientation(LinearLayout.VERTICAL);
        // The item is added before the divider, so the divider sits below it.
        addView(listItem);
        if (belowDivider != null) {
            addView(belowDivider);
        }
    }


    @Nullable
    public ListDivider getAboveDivider() {
        return aboveDivider;
    }


    @NonNull
    public View getListItem() {
        return listItem;
    }


    @Nullable
    public ListDivider getBelowDivider() {
        return belowDivider;
    }


    @Override
    public void setChecked(boolean checked) {
        // Items that are not Checkable ignore this, and isChecked then reports false, so toggle
        // has no effect on them.
        if (listItem instanceof Checkable) {
            ((Checkable) listItem).setChecked(checked);
        }
    }


    @Override
    public boolean isChecked() {
        if (listItem instanceof Checkable) {
            return ((Checkable) listItem).isChecked();
        }
        return false;
    }


    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
