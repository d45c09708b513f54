package com.vallenix.tutor.live.ui.widget.adminInterception;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.UserRole;

/**
 * A LinearLayout whose children take no touches while the user is in the room as an admin.
 */
public class AdminInterceptionLinearLayout extends LinearLayout {

    public AdminInterceptionLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return UserRole.isAdmin() || super.onInterceptTouchEvent(ev);
    }
}
