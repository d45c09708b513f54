/*
 * Checks two pieces of small-room state. A fresh SmallRoom has no speaking text. A TeacherInfo
 * handed to the corner-stone presenter's live-controller callback is stored on the room held by
 * the injected SmallRoomInterface. The presenter is injected before its callback is used, so the
 * callback has a room to write to.
 */
package com.vallenix.tutor.live.room.small;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.vallenix.tutor.live.engine.small.userdata.TeacherInfo;
import com.vallenix.tutor.live.module.cornerstone.SmallLiveCornerStonePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The room state alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallRoomTest {

    @Test
    public void aRoomWithoutACurrentPageHasNoSpeakingText() {
        assertNull(new SmallRoom().getSpeakingText());
    }

    @Test
    public void theTeacherSentToTheRoomIsKeptInItsRoomState() {
        SmallRoomInterface roomInterface = new SmallRoomInterface();
        SmallLiveCornerStonePresenter presenter = new SmallLiveCornerStonePresenter();
        presenter.inject(roomInterface);
        TeacherInfo teacher = new TeacherInfo();

        presenter.getLiveControllerCallback().onUserData(teacher);

        // assertSame requires that exact instance on the room, not an equal copy.
        assertSame(teacher, ((SmallRoom) roomInterface.getRoom()).getTeacherInfo());
    }
}
