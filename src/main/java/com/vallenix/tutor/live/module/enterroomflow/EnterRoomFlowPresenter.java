/*
 * Tracks the readiness steps a room needs before it counts as entered, and drives the enter-room
 * progress view. Engine messages reach handleMessage: step texts are buffered in msgList until
 * resume, readiness bits are added to flag until it equals the subclass's conditions, and download
 * progress is pushed to the view. Once everything is ready, the view is hidden, a RoomEnteredEvent
 * is posted, and roomEntered stops further step logging and flag changes. Subclasses supply
 * setupView, run on attach, and defaultConditions.
 */
package com.vallenix.tutor.live.module.enterroomflow;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.room.EnterRoomStep;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.DownloadContract;
import unnamed.ListUtils;
import unnamed.RoomEnteredEvent;
import unnamed.StatisticsLogger;

public abstract class EnterRoomFlowPresenter extends BaseP<DownloadContract.DownloadView2>
{
    /**
     * Single-bit values, so several can be combined in one int and tested with masks.
     */
    public static final int FLAG_UDP_CONNECTED = 1;
    public static final int FLAG_PDF_READY = 2;
    public static final int FLAG_PDF_DOWNLOAD = 4;

    @Override
    public Class<DownloadContract.DownloadView2> getViewClass()
    {
        return DownloadContract.DownloadView2.class;
    }

    /**
     * 未进教室时缓存的进入流程文本
     */
    private List<String> msgList = new ArrayList<>();

    public void init() { }

    @Override
    public void attach(@NonNull DownloadContract.DownloadView2 v)
    {
        super.attach(v);
        setupView();
    }

    abstract void setupView();

    private boolean roomEntered = false;

    private int flag = 0;

    /**
     * Filled from the abstract defaultConditions during field initialization, which is before any
     * subclass constructor body runs; setConditions can replace it.
     */
    private int conditions = defaultConditions();

    public void setConditions(int conditions) { this.conditions = conditions; }

    public boolean isRoomEntered() { return roomEntered; }

    public void resetFlag() { this.flag = 0; }

    /**
     * 通过Handler 事件通知的方式记录进入教室开始结束情况
     */
    private void logEnterRoomStatus(Message message)
    {
        if (roomEntered || message == null || isOffline()) { return; }

        EnterRoomStep step = (EnterRoomStep) message.obj;
        // A positive arg1 picks the step's done text, otherwise its start text; obj must be an
        // EnterRoomStep.
        boolean isDone = message.arg1 > 0;
        String msg = isDone ? step.getDoneMsg() : step.getStartMsg();
        if (msgList == null)
        {
            getV();
        }
        else
        {
            msgList.add(msg);
        }
    }

    /**
     * 隐藏 view
     */
    private void dismissEnterRoomFlowView()
    {
        if (isOffline()) { return; }
        getV().hide();
    }

    private void clearEnterRoomFlowMsg()
    {
        if (isOffline()) { return; }
        getV();
    }


    private void enterLiveRoom(Message message)
    {
        if (!roomEntered)
        {
            // Adds arg1's bits only when none of them is set yet, so a repeated flag never toggles
            // off: flag 1 with arg1 2 gives 3, and arg1 2 again leaves 3.
            if (0 == (flag & message.arg1)) { flag = flag ^ message.arg1; }

            if (allReady())
            {
                dismissEnterRoomFlowView();
                EventBus.getDefault().post(new RoomEnteredEvent());
                roomEntered = true;
                StatisticsLogger.logEvent("/event/MathParentClassTime/enter",
                        getRoomInterface().getDataManager().getEpisodeId(), 0L);
            }
        }
    }

    /**
     * 进入房间前需要满足的标志位
     */
    abstract int defaultConditions();

    private boolean allReady()
    {
        // Ready only when flag equals conditions exactly: with conditions 7, flag 3 gives 4 and
        // keeps waiting, while flag 7 gives 0; a bit outside conditions blocks entry until
        // resetFlag.
        int result = flag ^ conditions;
        return result == 0;
    }

    protected boolean isOffline()
    {
        return getRoomInterface().getDataManager().isOfflineMode();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume()
    {
        // After 400 ms the buffered texts are replayed and msgList becomes null, so later step
        // messages take the non-buffering branch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isEmpty(msgList) || isOffline()) { return; }
                for (String msg : msgList)
                {
                    getV();
                }
                msgList = null;
            }
        }, 400);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release()
    {
        detach();
        if (msgList != null) { msgList.clear(); }
    }


    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 6:
                logEnterRoomStatus(message);
                break;
            case 2:
                clearEnterRoomFlowMsg();
                break;
            case 3:
                enterLiveRoom(message);
                break;
            case 29:

                // Progress messages carry arg1 and a Double in obj; any other obj type fails the
                // cast.
                DownloadContract.Progress progress = new DownloadContract.Progress(
                        message.arg1, (Double) message.obj);
                if (getV() != null)
                {
                    getV().updateProgress(progress);
                }

                break;
        }
    }


}
