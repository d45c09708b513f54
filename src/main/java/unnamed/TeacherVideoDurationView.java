/*
 * Teacher video view that times each watching session. resumeVideo records a start time and asks
 * the presenter to resume the teacher zone video; logVideoDuration then logs the seconds since
 * that start as webcamDuration and resets.
 */
package unnamed;

import android.view.View;

import com.vallenix.tutor.live.frog.IFrogLogger;
import com.vallenix.tutor.live.module.large.teachervideo.LiveTeacherVideoPresenter;

public abstract class TeacherVideoDurationView extends BaseTeacherVideoView {
    private final LiveTeacherVideoPresenter teacherVideoPresenter;

    private long startTime = 0;

    public TeacherVideoDurationView(View rootView, LiveTeacherVideoPresenter presenter, IFrogLogger frogLogger, int episodeId) {
        super(rootView, frogLogger, episodeId);
        // Registers with the presenter during construction, before the presenter field is set.
        presenter.attach(this);
        teacherVideoPresenter = presenter;
    }

    public final void resumeVideo() {
        if (!resumeEnabled) {
            return;
        }
        startTime = System.currentTimeMillis();
        teacherVideoPresenter.resumeTeacherZoneVideo();
    }

    public final void logVideoDuration() {
        // A zero start time means no session is open, so logging twice, or without resuming,
        // records nothing. With no logger the session is dropped unlogged.
        if (startTime != 0) {
            if (frogLogger == null) {
                startTime = 0;
                return;
            }
            frogLogger.extra("episodeId", episodeId)
                    .extra("duration", TimeUtils.elapsedSeconds(startTime))
                    .logEvent("webcamDuration");
            startTime = 0;
        }
    }

}
