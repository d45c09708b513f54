/*
 * Base fragment that, by default, wraps the subclass view in a new RelativeLayout, applies the
 * theme applier and view injector to that view, and then calls afterCreateView and the theme step.
 * onCreate creates a FragmentLifecycleHelper, and onResume, onPause and onDestroy forward to it.
 * Theme broadcasts re-run the theme step. Dialogs are shown and dismissed through the helper by
 * class, and a dismissal of a DialogFragmentSpec type is posted 50 ms later. Permission results
 * are dispatched, but the callbacks here do nothing with them.
 */
package com.zensazo.android.common.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zensazo.android.common.base.activity.YtkActivity;

import java.util.List;

import unnamed.AppContextProvider;
import unnamed.DialogFragmentSpec;
import unnamed.FragmentLifecycleHelper;
import unnamed.ThemeApplier;
import unnamed.ThemeUtils;
import unnamed.PermissionChecker;
import unnamed.ToolbarConfig;
import unnamed.BroadcastRegistrar;

public abstract class YtkFragment extends YtkBaseFragment {
    /**
     * Assigned in onCreate. The lifecycle forwards and the dialog methods dereference it.
     */
    public FragmentLifecycleHelper fragmentHelper;
    /**
     * Set only when shouldWrapView is true. Otherwise it stays null.
     */
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHelper = new FragmentLifecycleHelper(this);
        fragmentHelper.restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (shouldWrapView()) {
            // A fresh wrapper is built on every view creation. It, not the framework's container,
            // is passed to createView, and the subclass view is added filling it in both
            // directions.
            rootView = new RelativeLayout(getActivity());
            View view = createView(inflater, (RelativeLayout) rootView);
            ((RelativeLayout) rootView).addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Theming and injection target the subclass view, not the wrapper. Unlike the dialog
            // base class, failures here are not wrapped.
            ThemeApplier.apply(this, view);
            unnamed.ViewIdInjector.inject(this, view);
            // afterCreateView runs after the applier and injector have processed the view, and
            // before the theme step.
            afterCreateView();
            applyTheme();
            return rootView;
        } else {
            // Falls back to Fragment's own view creation. createView is not called, and rootView
            // remains unset.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @NonNull
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void afterCreateView() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            getYtkActivity().onAttachFragment(this, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        fragmentHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getYtkActivity();
    }

    @Override
    public BroadcastRegistrar getBroadcastRegistrar() {
        return new BroadcastRegistrar()
                .register("update.theme", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.theme")) {
            applyTheme();
        }
    }

    @Override
    public final boolean isActivityFinished() {
        YtkActivity activity = getYtkActivity();
        // A missing host, or one that is no longer alive, counts as finished.
        return activity == null || !activity.isAlive();
    }

    @Override
    public final void showDialog(Class<? extends DialogFragmentSpec> dialogFragmentClass) {
        // A class that is not a DialogFragment is ignored without error.
        if (DialogFragment.class.isAssignableFrom(dialogFragmentClass)) {
            fragmentHelper.showDialog(dialogFragmentClass.asSubclass(DialogFragment.class));
        }
    }

    @Override
    public final void dismissDialog(Class<? extends DialogFragmentSpec> dialogFragmentClass) {
        if (DialogFragment.class.isAssignableFrom(dialogFragmentClass)) {
            // The helper is captured in a local variable, so the delayed task uses the helper that
            // existed when dismissDialog was called.
            final FragmentLifecycleHelper helper = this.fragmentHelper;
            final Class<? extends DialogFragment> dialogClass = dialogFragmentClass.asSubclass(DialogFragment.class);
            if (DialogFragmentSpec.class.isAssignableFrom(dialogClass)) {
                // 延迟 50ms 再关闭对话框
                AppContextProvider.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        helper.dismissDialog(dialogClass);
                    }
                }, 50L);
                return;
            }
            helper.dismissDialog(dialogClass);
        }
    }

    /**
     * @return 如果父Activity不为空，则返回父Activity的ToolbarConfig，否则返回null
     */
    @Override
    public final ToolbarConfig getToolbarConfig() {
        YtkActivity activity = getYtkActivity();
        if (activity == null) {
            return null;
        }
        return activity.getToolbarConfig();
    }

    @Override
    public final YtkActivity getYtkActivity() {
        return (YtkActivity) getActivity();
    }

    private void applyTheme() {
        // Refreshes only while the host activity has theming enabled.
        if (isThemeEnabled()) {
            refresh();
        }
    }

    @Override
    public final boolean isThemeEnabled() {
        return ThemeUtils.isThemeAware(getActivity());
    }

    /**
     * Returning false makes onCreateView use Fragment's default instead of createView.
     */
    protected boolean shouldWrapView() {
        return true;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // Forwards the result to the permission callbacks below, which are empty here.
        PermissionChecker.dispatchResult(permsRequestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String s) {
        // Returns false regardless of which permission is asked about.
        return false;
    }
}
