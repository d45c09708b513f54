package com.vallenix.tutor.live.engine.small.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StageUserDataTest {

    @Test
    public void stageBytesDecodeIntoTheUserDataAndWriteBackTheSame() throws Exception {
        byte[] wire = UserDatasProto.StageProto.newBuilder()
                .setStartTime(1000L).setEndTime(2000L).setActive(true).setRing(true)
                .setType(UserDatasProto.StageProto.StageType.LESSON)
                .build().toByteArray();

        IUserData userData = new Stage().parse(new ByteArrayInputStream(wire));
        Stage stage = (Stage) userData;
        assertEquals(IStage.StageType.LESSON, stage.getStageType());
        assertEquals(1000L, stage.getStartTime());
        assertEquals(2000L, stage.getEndTime());
        assertTrue(stage.isActive());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int written = userData.serialize(out);
        assertEquals(out.size(), written);
        assertEquals(UserDatasProto.StageProto.parseFrom(wire), UserDatasProto.StageProto.parseFrom(out.toByteArray()));
    }

    @Test
    public void malformedBytesGiveNoUserData() throws Exception {
        assertNull(new Stage().parse(new ByteArrayInputStream(new byte[]{(byte) 0x0a, (byte) 0xff})));
    }
}
