/*
 * Holds a user's nickname, avatar id and camera availability in an UpdateUserInfoProto. parse
 * copies all three fields from the message unconditionally, overwriting earlier values. Setters
 * let a caller fill an instance instead. serialize writes the camera flag always and each string
 * only when it is non-null.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class UpdateUserInfo implements IUserData {
    private String nickname;
    private String avatarId;
    private boolean cameraAvailable;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.UpdateUserInfoProto message = UserDatasProto.UpdateUserInfoProto.parseFrom(inputStream);
            // No has-checks: missing string fields come back as the proto defaults, not null, so
            // later serialization writes them.
            nickname = message.getNickname();
            avatarId = message.getAvatarId();
            cameraAvailable = message.getCameraAvailable();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Only the exception text is logged, not its stack trace, before returning null.
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UpdateUserInfoProto.Builder builder = UserDatasProto.UpdateUserInfoProto.newBuilder();

        // Written with whatever was last parsed or set; null strings are left at the proto default.
        if (nickname != null) {
            builder.setNickname(nickname);
        }
        if (avatarId != null) {
            builder.setAvatarId(avatarId);
        }
        // The flag is always written, even when false.
        builder.setCameraAvailable(cameraAvailable);
        UserDatasProto.UpdateUserInfoProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public boolean isCameraAvailable() {
        return cameraAvailable;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setCameraAvailable(boolean cameraAvailable) {
        this.cameraAvailable = cameraAvailable;
    }

    @Override
    public int getType() {
        return 234;
    }
}
