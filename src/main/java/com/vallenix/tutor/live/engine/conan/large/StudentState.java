/*
 * Holds one boolean ban flag for a student and converts it to and from StudentStateProto. parse
 * decodes a stream and copies the message into this object through fromProto. serialize goes the
 * other way through toProto and returns the number of bytes written.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Student 状态
 */

public class StudentState implements IUserData {

    public boolean ban;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        // Malformed protobuf bytes give null instead of an exception, but other IOExceptions from
        // the stream still reach the caller.
        try {
            return fromProto(UserDatasProto.StudentStateProto.parseFrom(input));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }

    }

    public IUserData fromProto(UserDatasProto.StudentStateProto proto) {
        // The field is read without a presence check, so a message without it sets ban to false.
        ban = proto.getBan();
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.StudentStateProto studentStateProto = toProto();
        studentStateProto.writeTo(output);
        return studentStateProto.getSerializedSize();
    }

    public UserDatasProto.StudentStateProto toProto() {
        UserDatasProto.StudentStateProto.Builder builder = UserDatasProto.StudentStateProto.newBuilder();
        builder.setBan(ban);
        return builder.build();
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    @Override
    public int getType() {
        return 40006;
    }
}
