/*
 * Carries a degrade flag and a message text and converts them to and from PageStateDegradeProto.
 * PageState uses it as an optional nested part, and it can also be parsed from or serialized to a
 * stream on its own.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PageStateDegrade implements IUserData {
    public boolean degrade;
    /**
     * May be null; toProto then leaves the proto field unset, which reads back as an empty string
     * rather than null.
     */
    public String message;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.PageStateDegradeProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.PageStateDegradeProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public IUserData fromProto(UserDatasProto.PageStateDegradeProto proto) {
        degrade = proto.getDegrade();
        message = proto.getMessage();
        return this;
    }

    public UserDatasProto.PageStateDegradeProto toProto() {
        UserDatasProto.PageStateDegradeProto.Builder builder = UserDatasProto.PageStateDegradeProto.newBuilder();
        // Both fields are copied unchanged; a null message, which protobuf rejects, is left out.
        builder.setDegrade(degrade);
        if (message != null) {
            builder.setMessage(message);
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        return "PageStateDegrade{" +
                "degrade=" + degrade +
                ", message='" + message + '\'' +
                '}';
    }
}
