/*
 * Holds a stage index and an active time, and converts them to and from
 * UserDatasProto.ActiveStageProto so the pair can be read from or written to a stream. parse
 * decodes a message and hands it to fromProto, which copies both values into this object.
 * serialize goes the other way through toProto. The getters and setters read and write the same
 * two public fields.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActiveStage implements IUserData{
    public int stageIndex;

    public long activeTime;

    /**
     * Fills this instance in place and returns it, so the result is the same object. A malformed
     * message yields null, while other I/O errors from the stream still propagate.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ActiveStageProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the byte count of the message body just written; writeTo puts no length prefix ahead
     * of it.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ActiveStageProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Overwrites both fields. A value missing from the message comes back as protobuf's default of
     * zero, so stageIndex 2 and activeTime 1000 round-trip unchanged, but an empty message sets
     * both to 0.
     */
    public IUserData fromProto(UserDatasProto.ActiveStageProto stageProto) {
        this.stageIndex = stageProto.getStageIndex();
        this.activeTime = stageProto.getActiveTime();
        return this;
    }

    public UserDatasProto.ActiveStageProto toProto() {
        UserDatasProto.ActiveStageProto.Builder builder = UserDatasProto.ActiveStageProto.newBuilder();
        builder.setStageIndex(stageIndex);
        builder.setActiveTime(activeTime);
        return builder.build();
    }

    public int getStageIndex() {
        return stageIndex;
    }

    public void setStageIndex(final int stageIndex) {
        this.stageIndex = stageIndex;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(final long activeTime) {
        this.activeTime = activeTime;
    }

    @Override
    public String toString() {
        return "ActiveStage{" + "stageIndex=" + stageIndex + ", activeTime=" + activeTime + '}';
    }

    /**
     * The same constant for every instance, whatever the fields hold.
     */
    @Override
    public int getType() {
        return 30013;
    }
}
