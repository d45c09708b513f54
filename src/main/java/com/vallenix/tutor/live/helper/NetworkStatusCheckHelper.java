/*
 * Lists network-status states for student and teacher connections. It also provides show and hide
 * helpers that animate a view when its visibility changes.
 */
package com.vallenix.tutor.live.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import unnamed.DimenUtils;

public final class NetworkStatusCheckHelper
{
    public static enum NetworkStatus
    {
        stable, // 网络连接稳定
        unstable, // 学生端网络连接不稳定
        teacherUnstable, // 老师端网络连接不稳定或者异常中断
        unknown;
    }

    /**
     * Acts only on a GONE view: it makes the view visible, then fades it in while sliding it down
     * from 20 dp above over 500 ms.
     */
    private void showView(View view)
    {
        if (view.getVisibility() == View.GONE)
        {
            view.setVisibility(View.VISIBLE);
            AnimationSet animation = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(0, 1);
            animation.addAnimation(alpha);
            TranslateAnimation translate = new TranslateAnimation(0, 0, DimenUtils.dpToPx(20) * -1, 0);
            animation.addAnimation(translate);
            animation.setDuration(500);
            view.startAnimation(animation);
        }
    }

    /**
     * Acts only on a VISIBLE view: it hides the view and plays a 500 ms fade-out, so a second call
     * does nothing.
     */
    private void goneView(View view)
    {
        if (view.getVisibility() == View.VISIBLE)
        {
            view.setVisibility(View.GONE);
            AnimationSet animation = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            animation.addAnimation(alpha);
            animation.setDuration(500);
            view.startAnimation(animation);
        }
    }

}
