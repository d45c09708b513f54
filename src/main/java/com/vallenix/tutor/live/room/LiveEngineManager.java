/*
 * Starts and manages the live-lesson engine connection. init keeps a weak reference to the
 * activity and adds the manager to its own connection listeners, and inject supplies the room
 * interface and episode id; both must run before initEngine, which reads them. initEngine fetches
 * engine parameters asynchronously, and on a usable reply it builds and fills a ticket, creates a
 * LectureLiveController, attaches every registered listener and hands it the ticket. The TCP and
 * UDP callbacks report the remaining enter-room steps on the message bus, and phone-state updates
 * stop or restart the teacher's audio.
 */
package com.vallenix.tutor.live.room;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.engine.SpeakerManager;
import com.vallenix.tutor.live.engine.Ticket;
import com.vallenix.tutor.live.module.phonestate.PhoneStateManager;
import com.vallenix.tutor.live.network.api.EpisodesApi;
import com.vallenix.tutor.live.room.roominterface.RoomInterface;
import com.vallenix.tutor.live.room.roominterface.RoomInterfaceOwner;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.DelegateFactory;
import unnamed.EmptyLiveConnectionListener;
import unnamed.EventLogger;
import unnamed.GlobalState;
import unnamed.LiveConnectionListener;
import unnamed.LectureLiveController;
import unnamed.MessageBus;
import unnamed.R;
import unnamed.ReplayPlayer;
import unnamed.RoomContext;
import unnamed.SpeakerController;
import unnamed.StrUtils;
import unnamed.TicketFactory;

public class LiveEngineManager extends EmptyLiveConnectionListener implements RoomInterfaceOwner, Observer {
    /**
     * Null until engine parameters arrive and again after releaseEngineCtrl, so getLiveEngineCtrl
     * may return null.
     */
    private ReplayPlayer liveEngineCtrl;

    /**
     * Weak so the manager does not keep a closed activity alive; null until init runs.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Replaced only when setLiveLogger gets a non-null logger.
     */
    private EventLogger liveLogger = DelegateFactory.create(EventLogger.class);
    private RoomInterface roomInterface;
    /**
     * Listeners attached to each new controller; addCallback skips duplicates, and nothing here
     * removes entries, so they are attached again after a restart.
     */
    private List<LiveConnectionListener> callbacks = new ArrayList<>();
    private EpisodeCategory category = EpisodeCategory.lesson;
    /**
     * Copied from the data manager by inject; the request and the log lines use this value.
     */
    private int episodeId;
    /**
     * Built when engine parameters arrive and kept so reInit can hand it to the controller again.
     */
    private Ticket ticket;


    public void init(@NonNull Activity moayActivity) {
        init(moayActivity, EpisodeCategory.lesson);
    }

    /**
     * Adding this manager to callbacks puts it among the listeners that onEngineServerSuccess
     * attaches.
     */
    public void init(@NonNull Activity moayActivity, EpisodeCategory category) {
        this.activityRef = new WeakReference<Activity>(moayActivity);
        this.category = category;
        addCallback(this);
    }

    public void setLiveLogger(EventLogger liveLogger) {
        if (liveLogger != null) {
            this.liveLogger = liveLogger;
        }
    }



    public void initEngine() {
        initEngineServers();
    }

    private void initEngineServers() {
        // The step is marked started before the request goes out; it is marked done only from a
        // usable response.
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.GET_ENGINE_SERVERS, false);
        EpisodesApi api = new EpisodesApi(LiveAndroid.getConfig().getApiHost());
        int episodeId = this.episodeId;
        // Dereferences the activity without a check, so init must have run and the activity must
        // still be reachable.
        String liveEngineVersion = this.activityRef.get().getResources().getString(R.string.live_engine_version);
        // Asks for the student role with the engine version from resources; the call runs
        // asynchronously and ends in onResponse or onFailure below.
        api.episodesService.getEngineParams(
                episodeId,
                "student",
                liveEngineVersion
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply that arrives after the activity was cleared, finished or destroyed is
                // logged and dropped, so no engine starts.
                if (isActivityUnavailable()) {
                    liveLogger.info("initEngineServers", "activity unavailable");
                    return;
                }
                // Stays empty when the body is missing, and the check below treats that as
                // failure.
                String engineParams = "";
                if (response != null && response.body() != null) {
                    engineParams = response.body().toString();
                }
                // The ticket comes from the stored episode, not from the reply; only the
                // parameters come from the network.
                ticket = TicketFactory.buildTicket(roomInterface.getDataManager().getLiveEpisode());
                // Either missing piece ends startup here: the bus gets a resume message and no
                // controller is created.
                if (ticket == null || StrUtils.isEmpty(engineParams)) {
                    liveLogger.info("exitRoom", "reason", "initTicketFail", "episodeId", LiveEngineManager.this.episodeId, "engineParams", engineParams);
                    roomInterface.getMessageBus().sendResume();
                    return;
                }
                // The parameters go onto the ticket before the controller that receives it is
                // built.
                ticket.setEngineParams(engineParams);
                SpeakerManager.applyEngineParams(SpeakerController.getInstance().getActivity(), engineParams);
                roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.GET_ENGINE_SERVERS, true);
                liveLogger.warn("enterRoom", "engineList", "success", "episodeId", LiveEngineManager.this.episodeId);
                onEngineServerSuccess();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                // A network error stops the room and then posts a message with what 5 and arg1
                // -100; no retry is made here.
                liveLogger.info("enterRoom", "engineList", "error", "episodeId", LiveEngineManager.this.episodeId, "error", e.getMessage());
                roomInterface.getMessageBus().sendStop();
                MessageBus messageBus = roomInterface.getMessageBus();
                Message message = Message.obtain();
                message.what = 5;
                message.arg1 = -100;
                message.arg2 = 0;
                messageBus.sendMessage(message);
            }
        });
    }

    /**
     * True when the reference was cleared or the activity is finishing or destroyed.
     */
    private boolean isActivityUnavailable() {
        return activityRef.get() == null || activityRef.get().isFinishing() ||
                activityRef.get().isDestroyed();
    }

    private void onEngineServerSuccess() {
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.START_ENGINE, false);
        liveEngineCtrl = new LectureLiveController();
        liveLogger.warn("onEngineServerSuccess", "episodeId", episodeId, "liveEngineCtrl", liveEngineCtrl);
        roomInterface.getMessageBus().sendRelease();

        // Listeners are attached before setTicket, and START_ENGINE is marked done only after the
        // ticket is set.
        liveEngineCtrl.addConnectionListener(this);
        for (LiveConnectionListener callback : callbacks) {
            liveEngineCtrl.addConnectionListener(callback);
        }
        liveEngineCtrl.setTicket(ticket);
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.START_ENGINE, true);
    }


    /**
     * Hands the stored ticket to the existing controller again; does nothing before the engine
     * exists.
     */
    public void reInit() {
        if (liveEngineCtrl != null) {
            liveEngineCtrl.setTicket(ticket);
        }
    }

    public ReplayPlayer getLiveEngineCtrl() {
        return liveEngineCtrl;
    }

    public void releaseEngineCtrl() {
        liveLogger.warn("releaseEngineCtrl", "episodeId", episodeId, "liveEngineCtrl", liveEngineCtrl == null ? "NULL" : liveEngineCtrl);
        // Stops teacher audio before release and detaches each listener while leaving it in
        // callbacks; stopLiveEngineCtrl runs before the field is cleared because it needs a
        // non-null controller.
        if (liveEngineCtrl != null) {
            liveEngineCtrl.stopAudio(roomInterface.getDataManager().getTeacherId());
            liveEngineCtrl.release();
            for (LiveConnectionListener callback : callbacks) {
                removeCallback(callback);
            }
            stopLiveEngineCtrl();
            liveEngineCtrl = null;
        }
    }

    public void stopLiveEngineCtrl() {
        liveLogger.warn("stopLiveEngineCtrl", "episodeId", episodeId, liveEngineCtrl == null ? "NULL" : liveEngineCtrl);
        // Acts only when a controller exists and episodeId equals GlobalState.timestamp.
        if (liveEngineCtrl != null && episodeId == GlobalState.timestamp) {
            liveEngineCtrl.connect();
        }
    }

    /**
     * Duplicates are ignored; a listener added after the controller exists is not attached to it
     * until the next engine start.
     */
    public void addCallback(LiveConnectionListener callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Detaches only from the current controller; the listener stays in callbacks and is attached
     * to the next one.
     */
    public void removeCallback(LiveConnectionListener callback) {
        if (liveEngineCtrl != null) {
            liveEngineCtrl.removeConnectionListener(callback);
        }
    }

    public void startAudio() {
        if (liveEngineCtrl != null) {
            liveEngineCtrl.disconnect();
        }
    }


    /**
     * Both phone handlers act only on a connected controller: off-hook stops the teacher's audio
     * and idle starts it again.
     */
    private void onPhoneCallOffHook() {
        if (liveEngineCtrl != null && liveEngineCtrl.isConnected()) {
            liveEngineCtrl.stopAudio(roomInterface.getDataManager().getTeacherId());
        }
    }

    private void onPhoneCallIdle() {
        if (liveEngineCtrl != null && liveEngineCtrl.isConnected()) {
            liveEngineCtrl.startAudio(roomInterface.getDataManager().getTeacherId());
        }
    }


    @Override
    public void onConnected() {
    }

    @Override
    public void onTCPConnected() {
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.CONNECT_TCP, true);
    }

    @Override
    public void onTCPConnecting() {
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.CONNECT_TCP, false);
    }

    @Override
    public void onUDPConnected() {
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.CONNECT_UDP, true);
        // Page 1 is posted only after the UDP step is reported done.
        roomInterface.getMessageBus().sendPage(1);
    }

    @Override
    public void onUDPConnecting() {
        roomInterface.getMessageBus().sendEnterRoom(EnterRoomStep.CONNECT_UDP, false);
    }

    @Override
    public void update(Observable o, Object data) {
        // Notifications from any other observable are ignored.
        if (o instanceof PhoneStateManager) {
            // data must be a non-null Integer; a null would throw on unboxing. States other than IDLE
            // and OFFHOOK are ignored.
            switch ((Integer) data) {
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneCallIdle();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneCallOffHook();
                    break;
            }
        }
    }

    @Override
    public <T extends RoomContext> void inject(RoomInterface<T> home) {
        // The episode id is read once here, so later changes in the data manager are not picked
        // up.
        this.roomInterface = home;
        this.episodeId = home.getDataManager().getEpisodeId();
    }

    @Override
    public <T extends RoomContext> RoomInterface<T> getRoomInterface() {
        return roomInterface;
    }
}
