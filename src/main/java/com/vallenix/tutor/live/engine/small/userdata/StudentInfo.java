/*
 * Carries one student's user id, nickname, avatar id and device type, plus camera, hands-up,
 * microphone, ban and online flags, and converts them to and from a StudentInfoProto. The fields
 * are filled only by parse and read through plain getters. serialize writes them back in the same
 * order.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class StudentInfo implements IUserData {
    /**
     * Nickname and avatarId stay null when the message lacks them; every other field always takes
     * the message's value or its default.
     */
    private String avatarId;
    private boolean ban;
    private boolean cameraAvailable;
    private int deviceType;
    private boolean handsUp;
    private String nickname;
    private boolean online;
    private boolean onMic;
    private int userId;

    /**
     * Overwrites every field except the two optional strings, which are replaced only when
     * present. On a reused instance, an old nickname therefore survives a message without one.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.StudentInfoProto proto = UserDatasProto.StudentInfoProto.parseFrom(is);
            this.userId = proto.getUserId();
            this.online = proto.getOnline();
            if (proto.hasNickname()) {
                this.nickname = proto.getNickname();
            }
            if (proto.hasAvatarId()) {
                this.avatarId = proto.getAvatarId();
            }
            this.deviceType = proto.getDeviceType();
            this.cameraAvailable = proto.getCameraAvailable();
            this.handsUp = proto.getHandsUp();
            this.onMic = proto.getOnMic();
            this.ban = proto.getBan();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    /**
     * The strings are set only when non-null, so a nickname that was absent on parse stays absent
     * after serialize.
     */
    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StudentInfoProto.Builder builder = UserDatasProto.StudentInfoProto.newBuilder();
        builder.setUserId(this.userId);
        builder.setOnline(this.online);
        if (this.nickname != null) {
            if (this.nickname == null) {
                throw new NullPointerException();
            }
            builder.setNickname(this.nickname);
        }
        if (this.avatarId != null) {
            if (this.avatarId == null) {
                throw new NullPointerException();
            }
            builder.setAvatarId(this.avatarId);
        }
        builder.setDeviceType(this.deviceType);
        builder.setCameraAvailable(this.cameraAvailable);
        builder.setHandsUp(this.handsUp);
        builder.setOnMic(this.onMic);
        builder.setBan(this.ban);
        UserDatasProto.StudentInfoProto proto = builder.build();
        proto.writeTo(os);
        // Returns the size in bytes of the message written to the stream.
        return proto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1053;
    }

    public String getAvatarId() {
        return this.avatarId;
    }

    public boolean isBan() {
        return this.ban;
    }

    public boolean isCameraAvailable() {
        return this.cameraAvailable;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public boolean isHandsUp() {
        return this.handsUp;
    }

    public String getNickname() {
        return this.nickname;
    }

    public boolean isOnline() {
        return this.online;
    }

    public boolean isOnMic() {
        return this.onMic;
    }

    public int getUserId() {
        return this.userId;
    }
}
