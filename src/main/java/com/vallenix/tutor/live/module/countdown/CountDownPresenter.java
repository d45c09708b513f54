/*
 * Shows a class-start countdown once both the server clock offset and the schedule start time are
 * known. init reads the start time, and the offset callback stores only the first offset it
 * receives. Whichever of the two arrives second calls registerAlartTime. That method either queues
 * a main-thread message for five minutes before the start, shows the countdown at once, or does
 * nothing if the start has passed.
 */
package com.vallenix.tutor.live.module.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

import unnamed.CountDownContract;
import unnamed.CoinEvents;
import unnamed.LiveControllerCallback;
import unnamed.LiveControllerCallbackAdapter;

public class CountDownPresenter extends BaseP<CountDownContract.View> implements CoinEvents.CoinListener {
    /** 与服务器端的时间差值, 本地时间 - 服务器时间; Integer.MIN_VALUE 表示尚未获取 */
    private long currentDelta = Integer.MIN_VALUE;
    /** 开课前提前显示倒计时的时间 5 min */
    private static final long GAP_TIME = 1000 * 60 * 5;
    private static final int MSG_COUNTDOWN_BEGIN = 1111;

    private LiveControllerCallback liveControllerCallback;

    private long startTime = 0;

    /**
     * Bound to the main looper, so showCountDown triggered by the delayed message runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN_BEGIN) {
                // startTime + currentDelta converts the server start time into the local clock
                // before it goes to the view.
                getV().showCountDown(startTime + currentDelta);
            }
        }
    };

    public void init() {
        startTime = getRoomInterface().getDataManager().getSchedule().getStartTime();
        if (currentDelta != Integer.MIN_VALUE) {
            registerAlartTime();
        }
    }

    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
    }

    @Override
    public void attach(@NonNull CountDownContract.View view) {
        super.attach(view);
    }

    @Override
    public void detach() {
        super.detach();
        mHandler.removeMessages(MSG_COUNTDOWN_BEGIN);
        mHandler = null;
    }

    @Override
    public Class<CountDownContract.View> getViewClass() {
        return CountDownContract.View.class;
    }

    public LiveControllerCallback getLiveControllerCallback() {
        if (liveControllerCallback == null) {
            liveControllerCallback = new LiveControllerCallbackAdapter() {
                @Override
                public final void onServerTimestampOffset(long serverTimeDelta) {
                    //只获取一次
                    if (currentDelta == Integer.MIN_VALUE) {
                        currentDelta = serverTimeDelta;
                        if (startTime > 0) {
                            registerAlartTime();
                        }
                    }
                }
            };
        }
        return liveControllerCallback;
    }

    private void registerAlartTime() {
        // now - currentDelta turns the local clock into server time, so time is the milliseconds
        // left until start. For example, start 10:00 with server now 9:50 gives 600000, which is
        // above GAP_TIME, so the message is delayed 300000 ms and fires at 9:55. A start already
        // passed gives time <= 0, and nothing is shown.
        long time = startTime - (System.currentTimeMillis() - currentDelta);
        if (time > GAP_TIME) {
            mHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_BEGIN, time - GAP_TIME);
        } else if (time > 0) {
            getV().showCountDown(startTime + currentDelta);
        }
    }
}
