/*
 * Carries only a ballot card id as user data of type 1067, read from and written to a
 * BallotCardStatisticsUpdatedProto. parse returns this on success, and on a malformed message it
 * logs the error and returns null.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class BallotCardStatisticsUpdated implements IUserData {
    private long id;

    @Override
    public int getType() {
        return 1067;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.BallotCardStatisticsUpdatedProto proto = UserDatasProto.BallotCardStatisticsUpdatedProto.parseFrom(is);
            // Overwrites the id on each parse, using protobuf's default when the field is absent.
            this.id = proto.getId();

            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.BallotCardStatisticsUpdatedProto.Builder builder = UserDatasProto.BallotCardStatisticsUpdatedProto.newBuilder();
        // The id is set unconditionally, even when it is zero.
        builder.setId(this.id);

        UserDatasProto.BallotCardStatisticsUpdatedProto proto = builder.build();
        proto.writeTo(out);
        // Returns the size of the bytes just written.
        return proto.getSerializedSize();
    }

    public long getId() {
        return id;
    }

}
