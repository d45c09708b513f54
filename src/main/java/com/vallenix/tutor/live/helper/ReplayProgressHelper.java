package com.vallenix.tutor.live.helper;

import android.support.v4.util.Pair;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;

import unnamed.EventLogger;
import unnamed.JsonUtils;
import unnamed.LoggerFactory;
import unnamed.PreferenceStore;

/**
 * Records how far each lecture replay was watched, as a fraction of its length, in the replay
 * preference store, and turns that fraction back into a resume position. Entries are JSON under a
 * v2 key, and an older float under a v1 key is read as a fallback.
 */
public final class ReplayProgressHelper {

    public static class ReplayProgress extends BaseData {
        private float progress;
        private long timestamp;

        public ReplayProgress(float progress, long timestamp) {
            this.progress = progress;
            this.timestamp = timestamp;
        }
    }

    private static EventLogger pdfInfoCache = LoggerFactory.getLogger("pdfInfo");

    /**
     * Negative positions and non-positive lengths are ignored, and positions past the end are
     * clamped: 1500 of 1200 stores 1.0, and 300 of 1200 stores 0.25.
     */
    public static void saveReplayProgress(int lectureId, int position, int length) {
        if (position < 0 || length <= 0) {
            return;
        }
        position = position > length ? length : position;
        float progress = (float) (position * 1.0 / length);
        long timestamp = LiveAndroid.getConfig().getTimestamp();
        ReplayProgress replayProgress = new ReplayProgress(progress, timestamp);
        getReplayStore().putString(getProgressKey(lectureId), JsonUtils.toJson(replayProgress));
    }

    /**
     * Returns a position in the units of totalLength. A fraction of magnitude 1 or more, including
     * the v1 default of -1, gives 0; otherwise the fraction is scaled, moved back 10 and floored
     * at 0, so 0.25 of 1200 gives 290 and 0.005 gives 0.
     */
    public static int getReplayPercent(int lectureId, int totalLength) {
        ReplayProgress replayProgress =
                JsonUtils.<ReplayProgress>fromJson(getReplayStore().getString(getProgressKey(lectureId), ""), ReplayProgress.class);
        Pair<Float, Long> progressPair = null;
        if (replayProgress == null) {
            float oldProgress = getReplayStore().getPrefs().getFloat(lectureId + "v1", -1f);
            progressPair = new Pair<>(oldProgress, 0L);
        } else {
            progressPair = new Pair<>(replayProgress.progress, replayProgress.timestamp);
        }
        int progress = Math.abs(progressPair.first) >= 1 ? 0 : (int) (totalLength * progressPair.first);
        progress = progress - 10;
        progress = progress > 0 ? progress : 0;
        pdfInfoCache.warn(String.format("getReplayPercent:%d:%f", lectureId, progressPair.first));
        return progress;
    }

    private static String getProgressKey(int lectureId) {
        return lectureId + "v2";
    }

    private static PreferenceStore getReplayStore() {
        return PreferenceStore.openStore("replay");
    }
}
