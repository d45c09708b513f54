/*
 * Carries playback status, made up of a state code, a playing type, a progress value and a
 * teacher-camera permission flag, converted to and from CommonProto.PlayingStateProto. It acts as
 * IUserData, where parse feeds fromProto and serialize writes the message from toProto and returns
 * its size. It also acts as LiveStateProvider through getState, getPlayingType and
 * getAllowPlayTeacherCamera.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.LiveStateProvider;
import unnamed.Logger2;

public class PlayingState implements LiveStateProvider, IUserData {

    private int state;
    /**
     * The message's own type field, read through getPlayingType because getType returns this
     * class's fixed tag.
     */
    private int type;
    private long progress;

    private boolean allowPlayTeacherCamera;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.PlayingStateProto playingState = CommonProto.PlayingStateProto.parseFrom(inputStream);
            return fromProto(playingState);
        } catch (InvalidProtocolBufferException e) {
            // Malformed input is logged and gives null.
            Logger2.error(e.toString());
        }
        return null;
    }

    public PlayingState fromProto(CommonProto.PlayingStateProto playingState) {
        // Each missing field resets to 0 or false, so fromProto fully replaces earlier values
        // instead of merging with them.
        state = playingState.hasState() ? playingState.getState() : 0;
        type = playingState.hasType() ? playingState.getType() : 0;
        progress = playingState.hasProgress() ? playingState.getProgress() : 0;
        allowPlayTeacherCamera = playingState.hasAllowPlayTeacherCamera() ? playingState.getAllowPlayTeacherCamera() : false;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.PlayingStateProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public CommonProto.PlayingStateProto toProto() {
        CommonProto.PlayingStateProto.Builder builder = CommonProto.PlayingStateProto.newBuilder();
        // All four fields are always written, so a decoded message that lacked progress is
        // re-encoded with progress 0.
        builder.setState(state);
        builder.setType(type);
        builder.setProgress(progress);
        builder.setAllowPlayTeacherCamera(allowPlayTeacherCamera);
        return builder.build();
    }

    /**
     * Fixed tag for this user data kind, unrelated to the type field.
     */
    @Override
    public int getType() {
        return 10002;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getPlayingType() {
        return type;
    }

    public long getProgress() {
        return progress;
    }

    @Override
    public boolean getAllowPlayTeacherCamera() {
        return allowPlayTeacherCamera;
    }

    @Override
    public String toString() {
        return "PlayingState{" +
                "state=" + state +
                ", type=" + type +
                ", progress=" + progress +
                ", allowPlayTeacherCamera=" + allowPlayTeacherCamera +
                '}';
    }
}
