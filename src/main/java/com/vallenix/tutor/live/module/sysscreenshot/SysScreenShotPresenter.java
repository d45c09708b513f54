/*
 * Registers a content observer on the external images store while the lifecycle owner is started
 * and unregisters it when stopped. The listener set up in the constructor logs a
 * "systemScreenshot" click, tagged with the episode id, whenever the observer's screenshot
 * callback fires.
 */
package com.vallenix.tutor.live.module.sysscreenshot;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.frog.IFrogLogger;

import unnamed.BaseView;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.ScreenshotObserver;

public class SysScreenShotPresenter extends BaseP<BaseView> {
    private ScreenshotObserver observer;

    /**
     * frogLogger may be null; then the callback does nothing, but onStart still registers the
     * observer.
     */
    public SysScreenShotPresenter(Context context, @Nullable final IFrogLogger frogLogger, final int episodeId) {
        observer = new ScreenshotObserver(context);
        observer.listener = new ScreenshotObserver.OnScreenshotListener() {
            @Override
            public final void onScreenshotTaken() {
                if (frogLogger != null) {
                    frogLogger.extra("episodeId", episodeId).logClick(
                            "systemScreenshot");
                }
            }
        };
    }

    @Override
    public Class<BaseView> getViewClass() {
        return BaseView.class;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        ScreenshotObserver observer = this.observer;
        if (observer != null && observer.context != null) {
            // The content observer is created lazily because onStop sets it to null, so each start
            // after a stop builds a fresh one for the same URI.
            if (observer.observer == null) {
                observer.observer =
                        observer.new ScreenshotContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            // Passing false asks only for changes notified on exactly this URI, not on URIs
            // beneath it.
            observer.context.getContentResolver()
                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer.observer);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        ScreenshotObserver observer = this.observer;
        if (observer != null && observer.observer != null && observer.context != null) {
            observer.context.getContentResolver().unregisterContentObserver(observer.observer);
            // Clearing the reference after unregistering is what makes the next onStart create and
            // register a new observer.
            observer.observer = null;
        }
    }
}
