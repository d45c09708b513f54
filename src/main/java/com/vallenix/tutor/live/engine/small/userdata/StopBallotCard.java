/*
 * Carries the end of a ballot card by its id alone, converting it to and from StopBallotCardProto.
 * Only a getter exists, so parse sets the id, and a fresh instance serializes it as zero.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class StopBallotCard implements IUserData {
    private long id;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // Malformed payloads are logged and turned into a null return. Other IOExceptions
        // propagate to the caller.
        try {
            UserDatasProto.StopBallotCardProto proto = UserDatasProto.StopBallotCardProto.parseFrom(inputStream);
            this.id = proto.getId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StopBallotCardProto.Builder builder = UserDatasProto.StopBallotCardProto.newBuilder();
        builder.setId(this.id);

        UserDatasProto.StopBallotCardProto proto = builder.build();
        proto.writeTo(outputStream);
        // Returns the size of the encoded message, which equals the bytes written.
        return proto.getSerializedSize();
    }

    public long getId() {
        return this.id;
    }

    @Override
    public int getType() {
        return 1069;
    }
}
