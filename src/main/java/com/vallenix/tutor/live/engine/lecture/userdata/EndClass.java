/*
 * Converts an end-class message to and from EndClassProto, holding an autoEnd flag and an optional
 * endTime. Exactly -1 stands for a missing end time in both directions. parse returns this
 * instance, or null without logging when the bytes are malformed. serialize returns the byte
 * count, and toString renders JSON through JsonUtils.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

/**
 * 结束课程
 */
public class EndClass implements IUserData {

    private boolean autoEnd;
    /**
     * -1 means no end time. The field starts at -1, so serialize omits it until it is set.
     */
    private long endTime = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.EndClassProto proto = UserDatasProto.EndClassProto.parseFrom(inputStream);
            // A missing flag reads as false.
            this.autoEnd = proto.hasAutoEnd() && proto.getAutoEnd();
            // This keeps round trips stable: an absent time becomes -1 here, and serialize then
            // omits it again.
            this.endTime = proto.hasEndTime() ? proto.getEndTime() : -1;
            return this;
        } catch (InvalidProtocolBufferException ex) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.EndClassProto.Builder builder = UserDatasProto.EndClassProto.newBuilder();
        // autoEnd is always written, so a message that lacked the flag comes back from a round
        // trip with an explicit false.
        builder.setAutoEnd(autoEnd);
        // Only exactly -1 is dropped. Other values, including 0 or -2, are sent as set end times.
        if (endTime != -1) {
            builder.setEndTime(endTime);
        }
        UserDatasProto.EndClassProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public boolean isAutoEnd() {
        return autoEnd;
    }

    public void setAutoEnd(boolean autoEnd) {
        this.autoEnd = autoEnd;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int getType() {
        // Fixed type code for this message kind.
        return 138;
    }

}
