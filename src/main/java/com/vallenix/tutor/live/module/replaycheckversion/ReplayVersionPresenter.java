/*
 * Decides which replay revision to open when the record view attaches, then either connects the
 * engine or exits the room. checkReplayVersion asks ReplayVersionChecker for the episode's
 * revisions asynchronously, and startConnect then picks a source: the cached revision in offline
 * mode, or the newest server revision online. Failures are logged with the episode id and end in
 * exitRoom. The two dialog listeners it hands out also exit the room when shown.
 */
package com.vallenix.tutor.live.module.replaycheckversion;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.room.EnterRoomStep;
import com.vallenix.tutor.live.room.small.SmallRoomInterface;

import unnamed.EventLogger;
import unnamed.FrogLoggerProvider;
import unnamed.Logger2;
import unnamed.RecordContract;
import unnamed.ReplayArguments;
import unnamed.ReplayCache;
import unnamed.ReplayVersionChecker;
import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.ToastHelper;

public class ReplayVersionPresenter extends BaseP<RecordContract.RecordView> {

    private int episodeId;
    private IFrogLogger frogLogger = FrogLoggerProvider.getLogger();

    protected EventLogger debugLog;

    /**
     * Must run before attach, since checkReplayVersion and startConnect read episodeId and
     * debugLog.
     */
    public void init(EventLogger debugLog) {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.debugLog = debugLog;
    }

    @Override
    public Class<RecordContract.RecordView> getViewClass() {
        return RecordContract.RecordView.class;
    }

    @Override
    public void attach(@NonNull RecordContract.RecordView view) {
        // Attaching starts the version check, so each attach begins a new check.
        super.attach(view);
        checkReplayVersion();
    }

    public void checkReplayVersion() {
        // Without a live episode there is nothing to replay, so the room is left at once.
        if (getRoomBundle().getLiveEpisode() == null) {
            getRoomInterface().getEngine().exitRoom();
            return;
        }
        getRoomInterface().getEngine().sendEnterRoom(EnterRoomStep.GET_REPLAY_INFO, false);
        ReplayVersionChecker.checkVersions(episodeId,
                new ReplayVersionChecker.VersionCallback() {

                    @Override
                    public void onSuccess(int[] versions) {
                        if (versions.length == 0) {
                            getV();
                            getRoomInterface().getEngine().exitRoom();
                        } else {
                            // The last array entry is taken as the revision, e.g. {3, 5, 7} gives
                            // 7; an empty array exits the room instead.
                            int revision = versions[versions.length - 1];
                            startConnect(revision);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        debugLog.info("checkVersionsError", msg);
                        // A failed check passes revision 0. Offline mode ignores it in favour of
                        // the cache, and online mode treats it as a network error.
                        startConnect(0);
                    }
                });
    }

    private void startConnect(int revision) {
        int cacheRevision = ReplayCache.getDefault().getCacheVersion(episodeId);

        if (getRoomBundle().isOfflineMode()) {
            // Offline, only the cache counts. A non-positive cached revision is logged as a data
            // error and any other invalid one as a version error. A valid one becomes the page id
            // and is connected with the server revision, e.g. cache 5 and server 7 give connect(5,
            // 7).
            if (ReplayVersionChecker.isInvalidVersion(cacheRevision)) {
                if (cacheRevision <= 0) {
                    frogLogger.extra("episodeId", episodeId).logEvent("replayDataError");
                } else {
                    frogLogger.extra("episodeId", episodeId).logEvent("versionError");
                }

                getV();
                isOnlyLowCacheDialog();
                getRoomInterface().getEngine().exitRoom();
            } else {
                getRoomInterface().setPageId(cacheRevision);
                getRoomInterface().getEngine().connect(cacheRevision, revision);
            }
        } else {
            // Online, the page id and both connect arguments are the server revision, e.g. 7 gives
            // connect(7, 7).
            if (revision == 0) {
                frogLogger.extra("episodeId", episodeId).logEvent("networkError");
                LiveAndroid.getApplication().getApplicationContext();
                ToastHelper.showLegacy(StringResources.getString(ResourceIds3.StringRes2.live_error_try_later));
                debugLog.info("getVersionError", "noFinishedCache");
                getRoomInterface().getEngine().exitRoom();
            } else {
                getRoomInterface().setPageId(revision);
                getRoomInterface().getEngine().connect(revision, revision);
            }
        }
    }


    private boolean isOnlyLowCacheDialog() {
        return getRoomInterface() instanceof SmallRoomInterface;
    }

    public LiveAndroid.DialogDismissAdapter getErrorDialogCallback() {
        return new LiveAndroid.DialogDismissAdapter() {
            @Override
            public void onShow(DialogInterface dialog) {
                super.onShow(dialog);
                // A failed cache check is only logged, so the room is still exited below.
                try {
                    ReplayCache.getDefault();
                    ReplayCache.checkEpisode(getRoomInterface().getDataManager().getLiveEpisode());
                } catch (Exception e) {
                    Logger2.errorWithThrowable("delete cache error", e);
                }
                getRoomInterface().getEngine().exitRoom();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                getRoomInterface().getEngine().exitRoom();
            }
        };

    }

    public LiveAndroid.DialogActionListener getNotSupportPlayDialog() {
        return new LiveAndroid.DialogActionListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The dialog is dismissed as soon as it shows and the room is exited; cancelling
                // does nothing more.
                dialog.dismiss();
                getRoomInterface().getEngine().exitRoom();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        };
    }

    private ReplayArguments getRoomBundle() {
        return getRoomInterface().getDataManager();
    }


}
