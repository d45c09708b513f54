/*
 * Presenter that, on each room-entered event from EventBus, decides whether a one-time replay
 * prompt applies to the current user. Outside offline mode it reads a per-user preference that
 * defaults to true and then sets it to false. It subscribes on attach and unsubscribes on detach.
 */
package com.vallenix.tutor.live.module.nocoinreward;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.mvp.BaseP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.PreferenceStore;
import unnamed.RoomEnteredEvent;
import unnamed.ReplayPanelContract.ReplayPanelListener;

/**
 * nocoin 记录用户是否第一次进入回放房间
 */

public class NoCoinRewardPresenter extends BaseP<ReplayPanelListener> {

    private static final String IS_FIRST_ENTER_REPLAY = "IS_FIRST_ENTER_REPLAY";

    @Override
    public void attach(@NonNull ReplayPanelListener view) {
        super.attach(view);
        // EventBus rejects registering the same subscriber twice, so attach must not run again
        // before detach.
        EventBus.getDefault().register(this);

    }

    @Override
    public void detach() {
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class<ReplayPanelListener> getViewClass() {
        return ReplayPanelListener.class;
    }

    private boolean checkShouldShowDialog() {
        // Offline mode returns false without touching the flag, which keeps the prompt for a later
        // online entry. Otherwise the first check clears the flag, and every later check returns
        // false.
        if (!getRoomInterface().getDataManager().isOfflineMode() && getUserFirstEnterReplayFromPref()) {
            saveUserFirstEnterReplayToPref(false);
            return true;
        }
        return false;
    }


    private String getKey() {
        // Prefixes the user id, e.g. id 42 gives "42IS_FIRST_ENTER_REPLAY", so each account on the
        // device has its own flag.
        return String.format("%s%s",
                LiveAndroid.getConfig().getUserId(),
                IS_FIRST_ENTER_REPLAY);
    }

    private void saveUserFirstEnterReplayToPref(boolean isFirstEnter) {
        PreferenceStore.defaultStore().putBoolean(getKey(), isFirstEnter);
    }

    private boolean getUserFirstEnterReplayFromPref() {
        return PreferenceStore.defaultStore().getBoolean(getKey(), true);
    }


    @Subscribe
    public void onEvent(RoomEnteredEvent replayEnterEvent) {
        if (checkShouldShowDialog()) {
            getV();
        }
    }

}
