/*
 * Base for holders of a live room's presenters. Subclasses expose the stroke, web app, mark and
 * enter-room presenters through abstract accessors, while the poll vote presenter is a shared
 * public field.
 */
package unnamed;

import com.vallenix.tutor.live.module.enterroomflow.EnterRoomFlowPresenter;
import com.vallenix.tutor.live.module.large.pollvote.PollVotePresenter;
import com.vallenix.tutor.live.module.mark.BaseMarkPresenter;
import com.vallenix.tutor.live.module.stroke.StrokePresenter;
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter;

public abstract class PresenterHolder
{
    @ListenerField
    public PollVotePresenter pollVotePresenter;

    public abstract StrokePresenter strokePresenter();

    public abstract WebAppPresenter webAppPresenter();

    public abstract BaseMarkPresenter markPresenter();

    public abstract EnterRoomFlowPresenter enterRoomFlowPresenter();
}
