/*
 * Turns live-engine connection events into analytics events and engine messages, tagged with the
 * episode id. init reads that id from the room's data manager and stores the logger;
 * getLiveControllerCallback builds the listener whose handlers use both, so init must run before
 * any TCP callback fires, as those handlers dereference logger.
 */
package com.vallenix.tutor.live.module.engineconnect;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.frog.IFrogLogger;

import unnamed.EmptyLiveConnectionListener;
import unnamed.LiveConnectionListener;
import unnamed.Logger;
import unnamed.TipListenerSet;

public class LiveEngineConnectivityPresenter extends EngineConnectivityPresenter {
    private int episodeId;
    private LiveConnectionListener liveControllerCallback;
    private IFrogLogger logger;

    private final Logger eventLogger = Logger.create(this);

    /**
     * Reads the episode id once, so the room interface must already be available; later events
     * reuse this value.
     */
    public void init(@NonNull IFrogLogger logger) {
        this.episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.logger = logger;
    }

    @Override
    public Class<TipListenerSet.View> getViewClass() {
        return TipListenerSet.View.class;
    }

    public LiveConnectionListener getLiveControllerCallback() {
        // Built on the first call and cached, so every caller gets and registers the same
        // listener.
        if (liveControllerCallback == null) {
            liveControllerCallback = new EmptyLiveConnectionListener() {

                @Override
                public final void onTCPConnected() {
                    getV();
                    // The connected and connecting TCP handlers log a paired end/begin event that
                    // brackets the connect attempt.
                    logger.extra("episodeId", episodeId).logEvent("endNACommand");
                    // After logging, posts message code 11 to the engine; the UDP-connected and
                    // overall connected handlers post codes 12 and 9 the same way.
                    getRoomInterface().getEngine().sendEmptyMessage(11);
                }

                @Override
                public final void onTCPConnecting() {
                    logger.extra("episodeId", episodeId).logEvent("beginNACommand");
                }

                @Override
                public final void onUDPConnected() {
                    getV();
                    getRoomInterface().getEngine().sendEmptyMessage(12);
                }

                @Override
                public final void onUDPConnecting() {
                    getV();
                }

                @Override
                public final void onUDPConnecting(int packetLossPercent) {
                    getV();
                }

                @Override
                public final void onConnected() {
                    LiveAndroid.getConfig();
                    int episode = episodeId;
                    eventLogger.info("onConnected");
                    getV();
                    getRoomInterface().getEngine().sendEmptyMessage(9);
                }

                @Override
                public final void onError(int classId, int errorCode) {
                    eventLogger.info(classId, ":", errorCode);
                    // Logs the error locally, then hands the same class id and code to the engine.
                    getRoomInterface().getEngine().sendError(classId, errorCode);
                }

                @Override
                public final void onNetworkQosReceived(NetworkQos[] qos) {
                }
            };
        }
        return liveControllerCallback;
    }
}
