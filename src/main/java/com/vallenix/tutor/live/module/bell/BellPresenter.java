/*
 * Plays a bell sound in the room when a state update says to ring. onUserData picks out state
 * updates, and for one with the ring flag set it looks up the current stage in the room info and
 * calls startPlayingBell. That method makes sure the ring.mp3 asset has been copied into the app
 * cache and gives that file to the player. init must run before any user data arrives, because
 * onUserData reads the room info provider it stores, and setLiveEngineCtrl supplies the player;
 * once detach clears the player, ring updates play nothing.
 */
package com.vallenix.tutor.live.module.bell;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.vallenix.tutor.live.engine.interfaces.IStageInfo;
import com.vallenix.tutor.live.engine.interfaces.IUpdateState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BellContract;
import unnamed.CacheDirectories;
import unnamed.EmptyLiveConnectionListener;
import unnamed.IoUtils;
import unnamed.LiveConnectionListener;
import unnamed.ReplayPlayer;
import unnamed.RoomInfoContract;
import unnamed.UserDataListenerSet;

public class BellPresenter<TRoomInfo extends IRoomInfo> extends BaseP<BellContract.IView> implements UserDataListenerSet.UserDataCallback {
    private LiveConnectionListener liveControllerCallback;
    private ReplayPlayer liveEngineCtrl;
    private RoomInfoContract.RoomInfoProvider<TRoomInfo> roomInfoStatusHandler;

    public void init() {
        // onUserData reads this provider, so init has to be called first.
        this.roomInfoStatusHandler = (RoomInfoContract.RoomInfoProvider) getRoomInterface().getRoomInfoProvider();
    }

    @Override
    public void detach() {
        super.detach();
        this.liveEngineCtrl = null;
    }

    @Override
    public Class<BellContract.IView> getViewClass() {
        return BellContract.IView.class;
    }

    public void setLiveEngineCtrl(ReplayPlayer liveEngineCtrl) {
        this.liveEngineCtrl = liveEngineCtrl;
    }

    public LiveConnectionListener getLiveControllerCallback() {
        // Created lazily; later calls return the same listener instance.
        if (this.liveControllerCallback == null) {
            this.liveControllerCallback = new EmptyLiveConnectionListener() {
                @Override
                public final void onPlayBellEnded(int connectionType) {
                    BellPresenter.this.getV();
                }
            };
        }
        return this.liveControllerCallback;
    }

    @Override
    public void onUserData(IUserData data) {
        if (data != null) {
            int type = data.getType();
            // Only data of these two types is treated as a state update and cast to IUpdateState.
            if (type == 208 || type == 1046) {
                IUpdateState updateState = (IUpdateState) data;
                if (updateState.isRing()) {
                    IStageInfo stageInfoNode = this.roomInfoStatusHandler.getRoomInfo().getStageInfo();
                    // The stage list must hold at least index + 1 entries: with 3 stages, index 2
                    // passes and index 3 is skipped.
                    if (stageInfoNode != null && stageInfoNode.getStageList() != null && stageInfoNode.getStageList().size() >= updateState.getCurrentStageIndex() + 1) {
                        startPlayingBell(((IStage) stageInfoNode.getStageList().get(updateState.getCurrentStageIndex())).getStartTime());
                    }
                }
            }
        }
    }

    private void startPlayingBell(long playTime) {
        if (this.liveEngineCtrl != null) {
            File ringFile = new File(CacheDirectories.appCacheDir(), "ring.mp3");
            // The asset is copied only once; later rings reuse the cached file.
            if (!ringFile.exists()) {
                copyRingToLocal(ringFile, "ring.mp3");
            }
            // Checked again because a failed copy deletes the partial file, and then no bell is
            // set up.
            if (ringFile.exists()) {
                this.liveEngineCtrl.setOutputFile(ringFile);
                getV();
            }
        }
    }

    private void copyRingToLocal(File ringFile, String ringName) {
        try {
            // A copy failure is logged and any partial file is removed. The caller decides by whether the file exists.
            IoUtils.copy(LiveAndroid.getApplication().getAssets().open(ringName), new FileOutputStream(ringFile));
        } catch (IOException e) {
            e.printStackTrace();
            ringFile.delete();
        }
    }

    public void dismissPlayingBell() {
        getV();
    }
}
