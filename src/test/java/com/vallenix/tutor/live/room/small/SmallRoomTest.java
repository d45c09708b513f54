package com.vallenix.tutor.live.room.small;

import static org.junit.Assert.assertNull;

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
}
