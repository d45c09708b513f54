/*
 * Forwards replay engine events to the attached ReplayView. The activity registers this
 * presenter's listener with the engine manager, and media info and sync events become the view's
 * onMediaInfo and onSyncMedia calls. The view has to be attached before these events arrive.
 */
package com.vallenix.tutor.live.conan.large;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.MediaInfo;

import unnamed.BaseView;
import unnamed.ReplayListener;
import unnamed.EmptyReplayListener;

public class ConanLargeReplayPresenter extends BaseP<ConanLargeReplayPresenter.ReplayView>
{
    /**
     * Is created on the first call to getReplayControllerCallback and reused afterwards, so every
     * caller gets the same listener.
     */
    private ReplayListener replayControllerCallback;

    public interface ReplayView extends BaseView
    {
        void onMediaInfo();

        void onSyncMedia();
    }


    @Override
    public void attach(@NonNull ReplayView v)
    {
        super.attach(v);
    }

    @Override
    public Class<ReplayView> getViewClass()
    {
        return ReplayView.class;
    }

    public ReplayListener getReplayControllerCallback()
    {
        if (replayControllerCallback == null)
        {
            replayControllerCallback = new EmptyReplayListener()
            {
                @Override
                public void onReplayLoadingStatus(boolean loadingSuccessful)
                {
                    // Reads the view but takes no action for a loading status.
                    getV();
                }

                @Override
                public void onMediaInfo(MediaInfo info)
                {
                    // Drops the MediaInfo payload; the view only learns that media info arrived.
                    getV().onMediaInfo();
                }

                @Override
                public void onSyncMedia()
                {
                    getV().onSyncMedia();
                }
            };
        }

        return replayControllerCallback;
    }
}
