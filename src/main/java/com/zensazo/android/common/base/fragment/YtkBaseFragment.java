/*
 * Abstract base fragment that joins the callback, broadcast, theme, refresh and permission
 * contracts. Subclasses supply the host activity, and requireView turns a missing view into an
 * exception.
 */
package com.zensazo.android.common.base.fragment;

import android.support.v4.app.Fragment;

import com.zensazo.android.common.base.activity.YtkActivity;

import unnamed.ApiCallbackSubscriber;
import unnamed.BroadcastRegistrar;
import unnamed.PermissionChecker;
import unnamed.Refreshable;
import unnamed.ThemeAware;

public abstract class YtkBaseFragment extends Fragment implements ApiCallbackSubscriber,
        BroadcastRegistrar.BroadcastListener, ThemeAware, Refreshable, PermissionChecker.PermissionCallback {

    /**
     * Returns the host activity. The YtkFragment implementation returns null when the fragment is
     * detached.
     */
    public abstract YtkActivity getYtkActivity();

    /**
     * The fragment's view; throws IllegalStateException when called before onCreateView or after
     * onDestroyView.
     */
    public final android.view.View requireView() {
        android.view.View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
