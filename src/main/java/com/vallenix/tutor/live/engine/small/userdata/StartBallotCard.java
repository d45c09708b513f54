/*
 * Carries the start of a ballot card, made of an id and a keynote page id, and converts it to and
 * from StartBallotCardProto. There are only getters, so the values come from parse, and a fresh
 * instance serializes both fields as zero.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class StartBallotCard implements IUserData {
    private long id;
    private int keynotePageId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // A malformed payload is logged and gives null. Other IOExceptions from the stream
        // propagate to the caller.
        try {
            UserDatasProto.StartBallotCardProto proto = UserDatasProto.StartBallotCardProto.parseFrom(inputStream);
            this.id = proto.getId();
            this.keynotePageId = proto.getKeynotePageId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StartBallotCardProto.Builder builder = UserDatasProto.StartBallotCardProto.newBuilder();
        builder.setId(this.id);
        builder.setKeynotePageId(this.keynotePageId);

        UserDatasProto.StartBallotCardProto proto = builder.build();
        proto.writeTo(outputStream);
        // Returns the encoded size, which is the number of bytes just written.
        return proto.getSerializedSize();
    }

    public long getId() {
        return this.id;
    }

    public int getKeynotePageId() {
        return this.keynotePageId;
    }

    @Override
    public int getType() {
        return 1068;
    }
}
