/*
 * Holds two teacher flags, camera availability and video sending, and converts them to and from
 * TeacherInfoProto; the setters let a caller change either flag before calling toProto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeacherInfo implements IUserData {
    // 老师摄像头是否可用
    private boolean cameraAvailable;
    // 老师的视频流是否在发送中
    private boolean videoSending;

    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * TeacherInfoProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.TeacherInfoProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * Only flags present in the proto are applied; an absent flag keeps its current value,
     * starting at false on a new instance.
     */
    public TeacherInfo fromProto(UserDatasProto.TeacherInfoProto proto){
        if(proto.hasCameraAvailable()){
            this.cameraAvailable = proto.getCameraAvailable();
        }
        if(proto.hasVideoSending()){
            this.videoSending = proto.getVideoSending();
        }
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.TeacherInfoProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Both flags are always written, so a proto made here carries both and a later fromProto
     * overwrites both.
     */
    public UserDatasProto.TeacherInfoProto toProto(){
        UserDatasProto.TeacherInfoProto.Builder builder = UserDatasProto.TeacherInfoProto.newBuilder();
        builder.setCameraAvailable(this.cameraAvailable);
        builder.setVideoSending(this.videoSending);
        return builder.build();
    }

    public boolean isCameraAvailable() {
        return cameraAvailable;
    }

    public void setCameraAvailable(boolean cameraAvailable) {
        this.cameraAvailable = cameraAvailable;
    }

    public boolean isVideoSending() {
        return videoSending;
    }

    public void setVideoSending(boolean videoSending) {
        this.videoSending = videoSending;
    }

    @Override
    public String toString() {
        return "TeacherInfo{" +
                "cameraAvailable=" + cameraAvailable +
                ", videoSending=" + videoSending +
                '}';
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 250;
    }
}
