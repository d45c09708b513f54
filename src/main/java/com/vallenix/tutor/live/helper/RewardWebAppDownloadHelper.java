/*
 * Lifecycle observer that stops outstanding web app downloads for a room when its owner is
 * destroyed. The room interface arrives through inject and decides which cancellation applies,
 * while the download listener callbacks only log outcomes.
 */
package com.vallenix.tutor.live.helper;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.download.WebAppDownloadManager;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.vallenix.tutor.live.room.roominterface.RoomInterfaceOwner;

import java.util.List;

import retrofit2.Call;

import android.arch.lifecycle.LifecycleObserver;
import unnamed.LogUtils;
import android.arch.lifecycle.OnLifecycleEvent;
import unnamed.RoomContext;
import unnamed.WebAppBatchDownload;
import unnamed.WebAppQueueDownloader;

public class RewardWebAppDownloadHelper implements WebAppDownloadManager.DownloadListener2, LifecycleObserver, RoomInterfaceOwner {

    /**
     * Batch download task for past replays; release cancels it and drops the reference.
     */
    @Nullable
    private WebAppBatchDownload downloadTask;
    private Call<List<WebAppInfo>> downloadCall;
    private RoomInterface roomInterface;

    /**
     * inject must have run before ON_DESTROY, because the room interface is read here. Any pending
     * list call is cancelled first; then a past replay cancels its batch task, and any other room
     * cancels the queue downloader's current job.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void release() {
        LogUtils.info("release");
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (roomInterface.getDataManager().isPastReplay()) {
            if (downloadTask != null) {
                downloadTask.cancel();
                downloadTask = null;
            }
        } else {
            WebAppQueueDownloader.cancelCurrent();
        }
    }

    @Override
    public void onProgress(long total, long progress, boolean done) {
    }

    @Override
    public void onSuccess(WebAppInfo webAppInfo) {
        LogUtils.info("onSuccess " + webAppInfo.toString());
    }

    @Override
    public void onFailure(WebAppInfo webAppInfo, LiveAndroid.ErrorType errType) {
        LogUtils.info("onFailure " + webAppInfo.toString());
    }

    @Override
    public <T extends RoomContext> void inject(RoomInterface<T> roomInterface) {
        this.roomInterface = roomInterface;
    }

    @Override
    public <T extends RoomContext> RoomInterface<T> getRoomInterface() {
        return roomInterface;
    }
}
