/*
 * Tests userdata classes of the small-class and lecture engines against their protobuf messages:
 * bytes built with a generated builder go into parse, and serialize must write them back so the
 * same message parses again. It also covers activating a stage in a lecture's StageInfo and the
 * null result for bytes that are not a valid message.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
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
        // Ring is set though no getter checks it; the message comparison at the end covers it.
        byte[] wire = UserDatasProto.StageProto.newBuilder()
                .setStartTime(1000L).setEndTime(2000L).setActive(true).setRing(true)
                .setType(UserDatasProto.StageProto.StageType.LESSON)
                .build().toByteArray();

        IUserData userData = new Stage().parse(new ByteArrayInputStream(wire));
        Stage stage = (Stage) userData;
        // The wire's StageProto enum value must map to the engine's own IStage.StageType.
        assertEquals(IStage.StageType.LESSON, stage.getStageType());
        assertEquals(1000L, stage.getStartTime());
        assertEquals(2000L, stage.getEndTime());
        assertTrue(stage.isActive());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // serialize returns the number of bytes it wrote, which must match the buffer's size.
        int written = userData.serialize(out);
        assertEquals(out.size(), written);
        // Parsed messages are compared, not raw bytes, so equal field values pass even if their
        // encoding order differs.
        assertEquals(UserDatasProto.StageProto.parseFrom(wire), UserDatasProto.StageProto.parseFrom(out.toByteArray()));
    }

    @Test
    public void theFirstStageActivatedOfALectureBecomesTheActiveOne() throws Exception {
        // two stages, none active yet (-1, as the lecture's stage info writes it)
        com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageProto stage =
                com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageProto.newBuilder().setStartTime(1000L).build();
        // Both indexes are -1, so no stage is active before activeStage is called.
        byte[] wire = com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageInfoProto.newBuilder()
                .addStage(stage).addStage(stage).setActiveStageIndex(-1).setCurrentStageIndex(-1).build().toByteArray();
        com.vallenix.tutor.live.engine.lecture.userdata.StageInfo info = (com.vallenix.tutor.live.engine.lecture.userdata.StageInfo)
                new com.vallenix.tutor.live.engine.lecture.userdata.StageInfo().parse(new ByteArrayInputStream(wire));
        com.vallenix.tutor.live.engine.lecture.userdata.ActiveStage activeStage = new com.vallenix.tutor.live.engine.lecture.userdata.ActiveStage();
        // Index 1, the second of the two stages.
        activeStage.setStageIndex(1);

        assertTrue(info.activeStage(activeStage).isActive());
        // activeStage both returns the activated stage and records its index in the info.
        assertEquals(1, info.getActiveStageIndex());
    }

    @Test
    public void aRealTimeStrokeKeepsItsPointsOnTheWire() throws Exception {
        byte[] wire = UserDatasProto.RealTimeStrokeProto.newBuilder()
                .addPoint(CommonProto.PointProto.newBuilder().setX(10f).setY(20f).setWidth(3f))
                .addPoint(CommonProto.PointProto.newBuilder().setX(11f).setY(22f).setWidth(4f))
                .build().toByteArray();
        // Each point has x, y and width; both points go through parse and then serialize.
        IUserData stroke = new RealTimeStroke().parse(new ByteArrayInputStream(wire));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        stroke.serialize(out);
        // a real-time point's width fades with time, so the points are compared by position
        UserDatasProto.RealTimeStrokeProto sent = UserDatasProto.RealTimeStrokeProto.parseFrom(out.toByteArray());
        assertEquals(2, sent.getPointCount());
        assertEquals(10f, sent.getPoint(0).getX(), 0f);
        // One coordinate of each point, matched exactly with zero tolerance.
        assertEquals(22f, sent.getPoint(1).getY(), 0f);
    }

    @Test
    public void malformedBytesGiveNoUserData() throws Exception {
        // Bytes that are not a valid StageProto make parse return null; a thrown exception would
        // fail the test instead.
        assertNull(new Stage().parse(new ByteArrayInputStream(new byte[]{(byte) 0x0a, (byte) 0xff})));
    }
}
