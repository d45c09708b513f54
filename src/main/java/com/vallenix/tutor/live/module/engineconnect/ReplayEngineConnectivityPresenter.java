/*
 * Relays replay-engine errors to the room's engine. getReplayControllerCallback lazily builds one
 * listener whose only overridden handler, onError, calls the presenter's onError, which passes the
 * class id and error code to the engine's sendError.
 */
package com.vallenix.tutor.live.module.engineconnect;

import com.vallenix.tutor.live.frog.IFrogLogger;

import unnamed.EmptyReplayListener;
import unnamed.FrogLoggerProvider;
import unnamed.ReplayListener;
import unnamed.TipListenerSet;

public class ReplayEngineConnectivityPresenter extends EngineConnectivityPresenter
{
    private IFrogLogger frogLogger;

    private ReplayListener replayControllerCallback;

    {
        // Runs in an instance initializer, so it is set on every construction before any
        // constructor body.
        frogLogger = FrogLoggerProvider.getLogger();
    }

    @Override
    public Class<TipListenerSet.View> getViewClass()
    {
        return TipListenerSet.View.class;
    }

    public void onError(int classId, int errorCode)
    {
        getRoomInterface().getEngine().sendError(classId, errorCode);
    }

    public ReplayListener getReplayControllerCallback()
    {
        // Cached after the first call, so the same listener is returned each time.
        if (replayControllerCallback == null)
        {
            replayControllerCallback = new EmptyReplayListener()
            {
                @Override
                public final void onError(int classId, int errorCode)
                {
                    ReplayEngineConnectivityPresenter.this.onError(classId, errorCode);
                }
            };
        }
        return replayControllerCallback;
    }
}
