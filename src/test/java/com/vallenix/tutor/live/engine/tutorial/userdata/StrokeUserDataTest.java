/*
 * Checks that an eraser stroke keeps its eraser points when it is parsed from a StrokeProto and
 * serialized again. The wire bytes are built by hand, parsed into a StrokeUserData, written back
 * out and read once more as a proto. This exercises both directions of the conversion in a single
 * pass.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import static org.junit.Assert.assertEquals;

import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The engine code alone: a plain Application instead of the app's Tinker shell.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StrokeUserDataTest {

    @Test
    public void anEraserStrokeKeepsItsPointsThroughParseAndSerialize() throws Exception {
        // The stroke type is set from StrokeType.ERASER.toInt(). The two points are (10,20) and
        // (30,40).
        UserDatasProto.StrokeProto wire = UserDatasProto.StrokeProto.newBuilder()
                .setStrokeType(StrokeType.ERASER.toInt()).setCurrentPageId(3).setUserId(9)
                .addEraserPoint(CommonProto.PointProto.newBuilder().setX(10).setY(20).build())
                .addEraserPoint(CommonProto.PointProto.newBuilder().setX(30).setY(40).build())
                .build();

        StrokeUserData got = (StrokeUserData) new StrokeUserData().parse(new ByteArrayInputStream(wire.toByteArray()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        got.serialize(out);

        UserDatasProto.StrokeProto sent = UserDatasProto.StrokeProto.parseFrom(out.toByteArray());
        // Both points must come back, and the second must keep x 30 and y 40. The delta of 0 makes
        // assertEquals compare the coordinates as doubles that must match exactly.
        assertEquals(2, sent.getEraserPointCount());
        assertEquals(30, sent.getEraserPoint(1).getX(), 0);
        assertEquals(40, sent.getEraserPoint(1).getY(), 0);
    }
}
