/*
 * Measures how long a replay plays, leaving out the time between onStop and onResume, using the
 * configured clock. For example, onReady at 1000 and onStop at 4000 add 3000, then onResume at
 * 6000 and onRelease at 7000 add 1000, so totalDuration is 4000, which is put under "duration" in
 * a copy of the episode params.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;

public final class ReplayTimer implements BaseReplayController.PlaybackTimerListener {
    private long accumulatedTime = 0;
    private long segmentStart = 0;
    private boolean paused = false;

    private long totalDuration;

    private EpisodeParams stats;

    public ReplayTimer(Episode episode, boolean showReplayQuiz) {
        stats = new EpisodeParams(
                episode.id,
                episode.teacher.id,
                showReplayQuiz ? 1 : 0
        );
    }

    @Override
    public void onReady() {
        accumulatedTime = 0;
        segmentStart = LiveAndroid.getConfig().getCurrentTime();
    }

    @Override
    public void onStop() {
        // A repeated onStop is ignored, so a stopped span is not added twice.
        if (paused) {
            return;
        }
        accumulatedTime += LiveAndroid.getConfig().getCurrentTime() - segmentStart;
        paused = true;
    }

    @Override
    public void onResume() {
        // Resuming without a stop keeps the running segment start.
        if (paused) {
            segmentStart = LiveAndroid.getConfig().getCurrentTime();
            paused = false;
        }
    }

    @Override
    public void onRelease() {
        // While paused, the last segment was already counted by onStop.
        if (!paused) {
            accumulatedTime += LiveAndroid.getConfig().getCurrentTime() - segmentStart;
        }
        totalDuration = accumulatedTime;
        accumulatedTime = 0;

        stats.copy().params.put("duration", totalDuration);
    }
}
