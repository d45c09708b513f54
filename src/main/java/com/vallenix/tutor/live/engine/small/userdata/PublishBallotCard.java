/*
 * Carries a single long id through the IUserData contract. parse reads the id from a protobuf
 * message on the stream, serialize writes it back, and getType reports the fixed code 1070 for
 * this kind of data.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class PublishBallotCard implements IUserData {
    private long id;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.PublishBallotCardProto proto = UserDatasProto.PublishBallotCardProto.parseFrom(input);
            id = proto.getId();
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.PublishBallotCardProto.Builder builder = UserDatasProto.PublishBallotCardProto.newBuilder();
        builder.setId(id);

        UserDatasProto.PublishBallotCardProto message = builder.build();
        message.writeTo(output);
        return message.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1070;
    }

    public long getId() {
        return id;
    }
}
