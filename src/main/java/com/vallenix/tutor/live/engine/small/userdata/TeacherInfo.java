/*
 * Keeps whether the teacher's camera is available and whether video is being sent, and converts
 * both flags to and from a TeacherInfoProto for the IUserData stream contract.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class TeacherInfo implements IUserData {
    private boolean cameraAvailable;
    private boolean videoSending;

    /**
     * Malformed data is logged and gives null instead of an exception.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(UserDatasProto.TeacherInfoProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.TeacherInfoProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Each flag is true only when its field is present and true, so a missing field counts as
     * false; both fields are overwritten on every call.
     */
    public TeacherInfo fromProto(UserDatasProto.TeacherInfoProto proto) {
        boolean camera;
        boolean sending = false;
        if (proto.hasCameraAvailable() && proto.getCameraAvailable()) {
            camera = true;
        } else {
            camera = false;
        }
        this.cameraAvailable = camera;
        if (proto.hasVideoSending() && proto.getVideoSending()) {
            sending = true;
        }
        this.videoSending = sending;
        return this;
    }

    /**
     * Both flags are always written, so a re-serialized message carries them even when the parsed
     * one did not.
     */
    public UserDatasProto.TeacherInfoProto.Builder toBuilder() {
        UserDatasProto.TeacherInfoProto.Builder builder = UserDatasProto.TeacherInfoProto.newBuilder();
        builder.setCameraAvailable(this.cameraAvailable);
        builder.setVideoSending(this.videoSending);
        return builder;
    }

    @Override
    public int getType() {
        return 1004;
    }

    public boolean isCameraAvailable() {
        return this.cameraAvailable;
    }

    public boolean isVideoSending() {
        return this.videoSending;
    }
}
