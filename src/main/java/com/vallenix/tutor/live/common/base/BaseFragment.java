/*
 * Base fragment that inflates its layout from getLayoutId and keeps the root view for findView. It
 * creates a loading-dialog controller on attach and closes the host activity with a transition
 * chosen from its arguments. Back presses always end in exit, and the loading dialog is dismissed
 * on destroy.
 */
package com.vallenix.tutor.live.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.LoadingDialogController;
import unnamed.Logger2;
import unnamed.ResourceIds3;

public abstract class BaseFragment extends Fragment
{

    /**
     * Created in onAttach; until then showDialog returns null and dismissDialog does nothing.
     */
    protected LoadingDialogController dialogHelper;
    /**
     * Set in onCreateView; findView returns null before that.
     */
    protected View rootView;

    public BaseFragment()
    {
        super();
    }

    public final View findView(int id)
    {
        if (this.rootView == null)
        {
            return null;
        }
        return this.rootView.findViewById(id);
    }

    /**
     * Finishes the host, then picks the exit animation: a "launchedByModal" argument set to true
     * gives alpha-in and modal-out, while missing arguments or false give push-return and
     * push-out.
     */
    public final void exit()
    {
        if (this.getActivity() != null)
        {
            this.getActivity().finish();
        }
        final boolean launchedByModal = getArguments() != null
                && getArguments().getBoolean("launchedByModal");
        if (launchedByModal)
        {
            overrideTransition(ResourceIds3.AnimRes.live_alpha_in, ResourceIds3.AnimRes.live_modal_out);
            return;
        }
        overrideTransition(ResourceIds3.AnimRes.live_push_return, ResourceIds3.AnimRes.live_push_out);
    }

    public final Dialog showDialog(String message)
    {
        if (this.dialogHelper == null)
        {
            return null;
        }
        return this.dialogHelper.showDialog(message);
    }

    public final void dismissDialog()
    {
        if (this.dialogHelper == null)
        {
            return;
        }
        this.dialogHelper.dismissDialog();
    }

    protected abstract int getLayoutId();

    protected void setupViews(LayoutInflater inflater, View view, Bundle savedInstanceState)
    {
    }

    protected void initInflateViewStub(View parentView)
    {
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        this.dialogHelper = new LoadingDialogController(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view.
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        // View stubs are set up before setupViews runs, so setupViews can use the views they
        // inflate.
        this.initInflateViewStub(this.rootView);
        this.setupViews(inflater, this.rootView, savedInstanceState);
        return this.rootView;
    }

    public void onResume()
    {
        super.onResume();
        Logger2.info("onResume");
    }

    public void onPause()
    {
        super.onPause();
        Logger2.info("onPause");
    }


    /**
     * Always exits and reports the press as handled, so a back press always closes the host
     * activity.
     */
    public final boolean onBackPressed()
    {
        this.exit();
        return true;
    }

    private void overrideTransition(int enterAnim, int outAnim)
    {
        if (this.getActivity() != null)
        {
            this.getActivity().overridePendingTransition(enterAnim, outAnim);
        }
    }

    public void onDestroy()
    {
        // Dismisses the loading dialog before the fragment is torn down.
        dismissDialog();
        super.onDestroy();
    }

    public enum GestureEvent
    {
        singleTap
    }
}
