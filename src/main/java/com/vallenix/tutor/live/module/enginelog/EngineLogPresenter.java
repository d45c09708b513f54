/*
 * Writes engine trace lines and audio/video availability changes to loggers, tagged with the
 * episode id. init stores the loggers and prefix and reads the episode id; the listeners from the
 * two lazy getters both route traces to onEngineTrace, while only the live one also forwards AV
 * status changes. With no debug logger or no frog logger, the matching handler returns without
 * logging.
 */
package com.vallenix.tutor.live.module.enginelog;

import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.frog.IFrogLogger;

import unnamed.EmptyLiveConnectionListener;
import unnamed.EmptyReplayListener;
import unnamed.EventLogger;
import unnamed.LiveConnectionListener;
import unnamed.ReminderListenerSet;
import unnamed.ReplayListener;

public class EngineLogPresenter extends BaseP<ReminderListenerSet.Callback2>
{
    /**
     * 日志记录器
     */
    private EventLogger debugLog;
    private IFrogLogger frogLogger;

    private int episodeId;
    private String logPrefix = "";

    public void init(EventLogger logger, String logPrefix)
    {
        // Overload without a frog logger: AV status changes are then dropped, because
        // onAVServiceStatusChanged returns when frogLogger is null.
        init(logger, logPrefix, null);
    }

    public void init(EventLogger logger, String logPrefix, IFrogLogger frogLogger)
    {
        // Needs the room interface at init time; the episode id is read once and reused for every
        // later log line.
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
        this.debugLog = logger;
        this.frogLogger = frogLogger;
        this.logPrefix = logPrefix;
    }

    @Override
    public Class<ReminderListenerSet.Callback2> getViewClass()
    {
        return ReminderListenerSet.Callback2.class;
    }

    private void onEngineTrace(String speakId, int level)
    {
        if (debugLog == null)
        {
            return;
        }

        // The prefix is prepended to each trace, so prefix "live-" with trace "open" is logged as
        // "live-open".
        speakId = logPrefix + speakId;
        // Level 0 logs at info and level 1 at error; any other value, negatives included, falls
        // through to warn.
        if (level == 0)
        {
            debugLog.info("engineTrace", "episodeId", episodeId, "engineTrace", speakId);
        }
        else if (level == 1)
        {
            debugLog.error("engineTrace", "episodeId", episodeId, "engineTrace", speakId);
        }
        else
        {
            debugLog.warn("engineTrace", "episodeId", episodeId, "engineTrace", speakId);
        }
    }

    private void onAVServiceStatusChanged(AVServiceStatus status)
    {
        if (frogLogger == null)
        {
            return;
        }
        // Each media type maps to a begin/end event pair: UNAVAILABLE logs the begin event and
        // AVAILABLE logs the end event; any other status or type logs nothing.
        if (status.getAudioVideoType() == AVServiceStatus.AudioVideoType.AUDIO)
        {
            if (status.getServiceStatus() == AVServiceStatus.ServiceStatus.AVAILABLE)
            {
                frogLogger.extra("episodeId", episodeId).logEvent("endNAAudio");
            }
            else if (status.getServiceStatus() == AVServiceStatus.ServiceStatus.UNAVAILABLE)
            {
                frogLogger.extra("episodeId", episodeId).logEvent("beginNAAudio");
            }
        }
        else if (status.getAudioVideoType() == AVServiceStatus.AudioVideoType.VIDEO)
        {
            if (status.getServiceStatus() == AVServiceStatus.ServiceStatus.AVAILABLE)
            {
                frogLogger.extra("episodeId", episodeId).logEvent("endNAVideo");
            }
            else if (status.getServiceStatus() == AVServiceStatus.ServiceStatus.UNAVAILABLE)
            {
                frogLogger.extra("episodeId", episodeId).logEvent("beginNAVideo");
            }
        }
    }

    private LiveConnectionListener liveControllerCallback;

    /**
     * Created once and cached, so repeated calls return the same listener; it overrides only trace
     * and AV status callbacks.
     */
    public LiveConnectionListener getLiveControllerCallback()
    {
        if (liveControllerCallback == null)
        {
            liveControllerCallback = new EmptyLiveConnectionListener()
            {
                @Override
                public final void onEngineTrace(String trace, int level)
                {
                    EngineLogPresenter.this.onEngineTrace(trace, level);
                }

                @Override
                public final void onAVServiceStatusChanged(AVServiceStatus status)
                {
                    EngineLogPresenter.this.onAVServiceStatusChanged(status);
                }
            };
        }
        return liveControllerCallback;
    }

    private ReplayListener replayControllerCallback;

    /**
     * The replay listener forwards traces only, so AV status changes are never logged during
     * replay.
     */
    public ReplayListener getReplayControllerCallback()
    {
        if (replayControllerCallback == null)
        {
            replayControllerCallback = new EmptyReplayListener()
            {
                @Override
                public final void onEngineTrace(String trace, int level)
                {
                    EngineLogPresenter.this.onEngineTrace(trace, level);
                }
            };
        }
        return replayControllerCallback;
    }
}
