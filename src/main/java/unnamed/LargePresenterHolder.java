/*
 * Holds the presenters and engine manager of the large live room as annotated fields, and fulfils
 * PresenterHolder by returning four of them as their base presenter types. The fields start null
 * and are assigned from outside, so each accessor returns null until its field is set. Callers
 * that only know PresenterHolder reach the large-room stroke, web app, mark and enter-room
 * presenters through those accessors.
 */
package unnamed;

import com.vallenix.tutor.live.module.cornerstone.LargeLiveCornerStonePresenter;
import com.vallenix.tutor.live.module.engineconnect.LiveEngineConnectivityPresenter;
import com.vallenix.tutor.live.module.enginelog.EngineLogPresenter;
import com.vallenix.tutor.live.module.enterroomflow.EnterRoomFlowPresenter;
import com.vallenix.tutor.live.module.enterroomflow.LiveEnterRoomFlowPresenter;
import com.vallenix.tutor.live.module.keynote.mvp.LargeLiveKeynotePresenter;
import com.vallenix.tutor.live.module.large.chat.LiveChatPresenter;
import com.vallenix.tutor.live.module.large.teachervideo.LiveTeacherVideoPresenter;
import com.vallenix.tutor.live.module.magic.MagicLivePresenter;
import com.vallenix.tutor.live.module.mark.BaseMarkPresenter;
import com.vallenix.tutor.live.module.mark.LiveMarkPresenter;
import com.vallenix.tutor.live.module.onlinemembers.LargeOnlineMembersPresenter;
import com.vallenix.tutor.live.module.onlinestate.LargeOnlineStatePresenter;
import com.vallenix.tutor.live.module.playvideo.LivePlayVideoPresenter;
import com.vallenix.tutor.live.module.roomstatus.RoomStatusLivePresenter;
import com.vallenix.tutor.live.module.servernotify.ServerNotifyPresenter;
import com.vallenix.tutor.live.module.stroke.StrokeLivePresenter;
import com.vallenix.tutor.live.module.stroke.StrokePresenter;
import com.vallenix.tutor.live.module.webapp.mvp.WebAppLivePresenter;
import com.vallenix.tutor.live.module.webapp.mvp.WebAppPresenter;
import com.vallenix.tutor.live.room.LiveEngineManager;

public final class LargePresenterHolder extends PresenterHolder
{
    /**
     * Only this field carries LiveFieldMarker in addition to ListenerField.
     */
    @LiveFieldMarker
    @ListenerField
    public LargeLiveCornerStonePresenter cornerStonePresenter;
    @ListenerField
    public LiveEnterRoomFlowPresenter enterRoomFlowPresenter;
    @ListenerField
    public LivePlayVideoPresenter playVideoPresenter;
    @ListenerField
    public LiveTeacherVideoPresenter teacherVideoPresenter;
    @ListenerField
    public LiveChatPresenter chatPresenter;
    @ListenerField
    public LargeOnlineStatePresenter onlineStatePresenter;
    @ListenerField
    public LargeLiveKeynotePresenter keynotePresenter;
    @ListenerField
    public RoomStatusLivePresenter roomStatusPresenter;
    @ListenerField
    public ServerNotifyPresenter serverNotifyPresenter;
    @ListenerField
    public LargeOnlineMembersPresenter onlineMembersPresenter;
    /**
     * Unlike most fields here, this one is package-private, so code outside the package reaches it
     * only through markPresenter().
     */
    @ListenerField
    LiveMarkPresenter markPresenter;
    @ListenerField
    public StrokeLivePresenter strokePresenter;
    @ListenerField
    public MagicLivePresenter magicPresenter;
    /**
     * This field is also package-private; webAppPresenter() is its public route.
     */
    @ListenerField
    WebAppLivePresenter webAppPresenter;
    @ListenerField
    public EngineLogPresenter engineLogPresenter;
    @ListenerField
    public LiveEngineConnectivityPresenter engineConnectivityPresenter;
    /**
     * This is the one field here that is not a presenter, and it is still marked as a listener
     * field.
     */
    @ListenerField
    public LiveEngineManager engineManager;

    /**
     * This compiles only because StrokeLivePresenter is a StrokePresenter. The method shares its
     * name with the field, which Java allows.
     */
    @Override
    public final StrokePresenter strokePresenter()
    {
        return this.strokePresenter;
    }

    @Override
    public final WebAppPresenter webAppPresenter()
    {
        return this.webAppPresenter;
    }

    @Override
    public final BaseMarkPresenter markPresenter()
    {
        return this.markPresenter;
    }

    @Override
    public final EnterRoomFlowPresenter enterRoomFlowPresenter()
    {
        return this.enterRoomFlowPresenter;
    }
}
