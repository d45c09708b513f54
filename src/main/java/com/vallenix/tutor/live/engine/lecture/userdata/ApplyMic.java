/*
 * Carries one user's request to go on the microphone, together with the requested mic type, as
 * ApplyMicProto tagged by getType as 186. parse and serialize convert between the proto and a
 * UserEntry plus the type code.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 申请上麦
 */
public class ApplyMic implements IUserData {
    /**
     * Codes for micType. The field comment pairs 1 with audio only and 2 with audio and video;
     * nothing here assigns MIC_DEFAULT.
     */
    public static final int MIC_DEFAULT = 0;
    public static final int MIC_AUDIO = 1;
    public static final int MIC_VIDEO = 2;
    private UserEntry userEntry;
    /**
     * Defaults to MIC_AUDIO, and parse keeps that value when the message has no mic type.
     */
    private int micType = MIC_AUDIO;// 1 纯音频 2 音视频

    public UserEntry getUserEntry() {
        return userEntry;
    }

    public void setUserEntry(UserEntry userEntry) {
        this.userEntry = userEntry;
    }

    /**
     * Malformed input returns null without logging; other IOExceptions propagate.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.ApplyMicProto proto = UserDatasProto.ApplyMicProto.parseFrom(in);
            userEntry = UserEntry.fromProto(proto.getUserEntry());
            if(proto.hasMicType()){
                micType = proto.getMicType();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * userEntry must already be set, by setUserEntry or an earlier parse, because toBuilder is
     * called on it without a null check. micType is always written.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ApplyMicProto.Builder builder = UserDatasProto.ApplyMicProto.newBuilder();
        builder.setUserEntry(userEntry.toBuilder());
        builder.setMicType(micType);
        UserDatasProto.ApplyMicProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Shows only userEntry, not micType.
     */
    @Override
    public String toString() {
        return "ApplyMic{" +
                "userEntry=" + userEntry +
                '}';
    }

    public int getMicType() {
        return micType;
    }

    public void setMicType(int micType) {
        this.micType = micType;
    }

    @Override
    public int getType() {
        return 186;
    }
}
