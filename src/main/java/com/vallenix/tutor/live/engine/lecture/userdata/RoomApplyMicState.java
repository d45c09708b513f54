/*
 * Tracks a room's microphone-request state (how many requests there are, whether requesting is on,
 * and the mic kind) and converts it to and from a protobuf message. parse decodes the stream into
 * fromProto, and serialize writes all three fields back out.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ToStringUtils;

public class RoomApplyMicState implements IUserData {
    private int applyCount;
    private boolean on;
    /**
     * Starts at 0 and keeps that value unless a message carries the field.
     */
    private int micType = 0;

    @Override // java.lang.Object
    public String toString() {
        return ToStringUtils.toString(this);
    }

    public int getApplyCount() {
        return this.applyCount;
    }

    public boolean isOn() {
        return this.on;
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.RoomApplyMicStateProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            // Malformed data is printed and turned into null; other IOExceptions still propagate.
            e.printStackTrace();
            return null;
        }
    }

    public RoomApplyMicState fromProto(UserDatasProto.RoomApplyMicStateProto proto) {
        this.applyCount = proto.getApplyCount();
        // on and micType change only when the message has them, so a reused instance keeps its
        // earlier values for missing fields. applyCount is replaced on every call.
        if (proto.hasOn()) {
            this.on = proto.getOn();
        }
        if (proto.hasMicType()) {
            this.micType = proto.getMicType();
        }
        return this;
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.RoomApplyMicStateProto.Builder builder = UserDatasProto.RoomApplyMicStateProto.newBuilder();
        builder.setApplyCount(this.applyCount);
        builder.setOn(this.on);
        builder.setMicType(this.micType);
        UserDatasProto.RoomApplyMicStateProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public int getMicType() {
        return this.micType;
    }

    public boolean isAudioMic() {
        // Two codes count as audio here, while only MIC_VIDEO counts as video; any other code is
        // neither.
        return this.micType == ApplyMic.MIC_DEFAULT || this.micType == ApplyMic.MIC_AUDIO;
    }

    public boolean isVideoMic() {
        return this.micType == ApplyMic.MIC_VIDEO;
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int getType() {
        return 196;
    }
}
