/*
 * Carries a ballot card id as user data of type 1071 in an EndBallotCardProto. parse overwrites
 * the id and returns this; on a malformed message it logs the error and returns null.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class EndBallotCard implements IUserData {
    private long id;

    @Override
    public int getType() {
        return 1071;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.EndBallotCardProto proto = UserDatasProto.EndBallotCardProto.parseFrom(is);
            // An absent id reads as protobuf's default rather than keeping the previous value.
            this.id = proto.getId();

            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.EndBallotCardProto.Builder builder = UserDatasProto.EndBallotCardProto.newBuilder();
        // Set with no check, so a zero id is written as is.
        builder.setId(this.id);

        UserDatasProto.EndBallotCardProto proto = builder.build();
        proto.writeTo(out);
        // Returns the byte count of the encoding just written.
        return proto.getSerializedSize();
    }

    public long getId() {
        return id;
    }
}
