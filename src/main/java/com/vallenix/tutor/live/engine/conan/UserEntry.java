/*
 * Describes a user: id, nickname, role, device type, camera and video flags and an optional
 * StreamInfo. It converts these to and from UserEntryProto, with the nested stream passed to
 * StreamInfo's fromProto and toProto. Unban and UnbanResult embed it for their user fields.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserEntry implements IUserData {
    public int userId;
    public String nickname;
    public int role;
    public int deviceType;
    public boolean cameraAvailable;
    public boolean videoSending;
    /**
     * Null when the proto has no stream info; toProto then leaves the field unset.
     */
    public StreamInfo streamInfo;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.UserEntryProto proto;
        try {
            proto = UserDatasProto.UserEntryProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.UserEntryProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Only streamInfo is optional; each scalar is overwritten, and unset fields take the proto
     * defaults.
     */
    public IUserData fromProto(final UserDatasProto.UserEntryProto proto) {
        userId = proto.getUserId();
        nickname = proto.getNickname();
        role = proto.getRole();
        deviceType = proto.getDeviceType();
        cameraAvailable = proto.getCameraAvailable();
        videoSending = proto.getVideoSending();
        // An absent stream leaves any earlier streamInfo in place.
        if (proto.hasStreamInfo()) {
            streamInfo = new StreamInfo();
            streamInfo.fromProto(proto.getStreamInfo());
        }
        return this;
    }

    public UserDatasProto.UserEntryProto toProto() {
        UserDatasProto.UserEntryProto.Builder builder =
                UserDatasProto.UserEntryProto.newBuilder();
        builder.setUserId(userId);
        // nickname must not be null here, because the generated setter rejects null. Values filled
        // by fromProto come from the proto getter, which never returns null.
        builder.setNickname(nickname);
        builder.setRole(role);
        builder.setDeviceType(deviceType);
        builder.setCameraAvailable(cameraAvailable);
        builder.setVideoSending(videoSending);
        if (streamInfo != null) {
            builder.setStreamInfo(streamInfo.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "UserEntry{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", role=" + role +
                ", deviceType=" + deviceType +
                ", cameraAvailable=" + cameraAvailable +
                ", videoSending=" + videoSending +
                ", streamInfo=" + streamInfo +
                '}';
    }

    /**
     * 50000 marks this record; the unban records build on it with 50003 and 50004.
     */
    @Override
    public int getType() {
        return 50000;
    }

}
