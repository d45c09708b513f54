/*
 * Fixed onCreate sequence for the module's activities: subclasses override hooks instead of
 * onCreate. The order is onPreCreate, super.onCreate, checkPreconditions, initData, the optional
 * layout from getLayoutId, saving the decor view, initViews and initListeners. onLayoutReady is
 * then called once, on the first layout change of the decor view. It also logs lifecycle events.
 */
package com.vallenix.tutor.live.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import android.arch.lifecycle.LifecycleObserver;
import unnamed.Logger2;

public abstract class BaseActivity extends FragmentActivity
{
    public final View getDecorView() {
        return this.decorView;
    }

    protected String rootTitle;
    private View decorView;
    /**
     * Passes its first argument to setResult as the result code, then finishes.
     */
    public final void finishWithResult(int requestCode, Intent data)
    {
        this.setResult(requestCode, data);
        super.finish();
    }
    /**
     * A null observer is ignored.
     */
    public final void addLifecycleObserver(LifecycleObserver observer) {
        if (observer != null) {
            this.getLifecycle().addObserver(observer);
        }
    }

    protected void onPreCreate(Bundle savedInstanceState)
    {
    }
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so subclasses can request window features ahead of any
        // content view.
        this.onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // When preconditions fail the activity finishes and every later step is skipped, which
        // leaves decorView null.
        if (!this.checkPreconditions())
        {
            this.finish();
            return;
        }
        this.initData();
        Logger2.info("onCreate");
        // A layout id of 0 means the subclass sets its own content, as ReusingActivity does.
        if (this.getLayoutId() != 0)
        {
            this.setContentView(this.getLayoutId());
        }
        this.decorView = this.getWindow().getDecorView().getRootView();
        this.initViews();
        this.initListeners();
        this.getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                Logger2.info("onLayoutChangeListener (" + left + "," + top + "," + right + "," + bottom + ")");
                onLayoutReady();
                // The listener removes itself after its first call, so onLayoutReady runs once per
                // onCreate.
                getDecorView().removeOnLayoutChangeListener(this);
            }
        });
    }

    protected boolean checkPreconditions()
    {
        return true;
    }

    protected void initData()
    {
    }

    protected void initViews()
    {
    }

    protected void initListeners()
    {
    }

    protected void onLayoutReady()
    {
    }

    protected boolean isOrientationLocked()
    {
        return false;
    }

    public void onResume()
    {
        super.onResume();
        Logger2.info("onResume");
    }

    public void onPause()
    {
        // On API 27+ a finishing activity is switched to portrait unless a subclass opts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                && isFinishing()
                && !isOrientationLocked()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onPause();
        Logger2.info("onPause");
    }

    public void onDestroy()
    {
        super.onDestroy();
        Logger2.info("onDestroy");
    }

    public final Activity getHostActivity()
    {
        return this;
    }

    protected abstract int getLayoutId();
}
