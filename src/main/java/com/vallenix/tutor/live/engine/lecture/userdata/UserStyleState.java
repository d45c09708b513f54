/*
 * Holds a single style type for UserStyleStateProto. parse decodes through fromProto, which maps a
 * missing style type to -1, and toProto leaves -1 unset, so absence survives a round trip. A fresh
 * instance holds 0, which is written.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserStyleState implements IUserData {
    private int styleType;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.UserStyleStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes yield null with nothing logged.
            return null;
        }
    }

    public UserStyleState fromProto(UserDatasProto.UserStyleStateProto proto) {
        // The has-check keeps "absent" (-1) apart from an explicit 0.
        this.styleType = proto.hasStyleType() ? proto.getStyleType() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UserStyleStateProto data = toProto();
        data.writeTo(outputStream);
        return data.getSerializedSize();
    }

    public UserDatasProto.UserStyleStateProto toProto() {
        UserDatasProto.UserStyleStateProto.Builder builder = UserDatasProto.UserStyleStateProto.newBuilder();
        // Only the exact value -1 is skipped. Other negatives, such as -2, are written.
        if (styleType != -1) {
            builder.setStyleType(styleType);
        }
        return builder.build();
    }

    public int getStyleType() {
        return styleType;
    }

    @Override
    public String toString() {
        return "UserStyleState{" +
                "styleType=" + styleType +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code that identifies this kind of user data.
        return 310;
    }
}
