package unnamed;

import com.vallenix.tutor.live.data.stroke.MousePoint;

/**
 * Posted on the EventBus by the replay room when playback pauses (true) or resumes (false). Its
 * point is a dismissed pointer (status 0), so the pointer is hidden until the next pointer state.
 */
public class BoxEvent {
    public final boolean paused;
    public final MousePoint point = new MousePoint();

    public BoxEvent(boolean paused) {
        this.paused = paused;
    }
}
