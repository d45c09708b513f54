/*
 * Carries a rank id as user data of type 1064, parsed from and written to a CloseRewardRankProto.
 * parse overwrites the id and returns this, or logs the protobuf error and returns null.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class CloseRewardRank implements IUserData {
    private long rankId;

    @Override
    public int getType() {
        return 1064;
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.CloseRewardRankProto proto = UserDatasProto.CloseRewardRankProto.parseFrom(inputStream);
            // When the id is absent, protobuf's default is stored in its place.
            this.rankId = proto.getRankId();

            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.CloseRewardRankProto.Builder builder = UserDatasProto.CloseRewardRankProto.newBuilder();
        // Set unconditionally, so a zero rank id is passed to the builder as is.
        builder.setRankId(this.rankId);

        UserDatasProto.CloseRewardRankProto proto = builder.build();
        proto.writeTo(out);
        // Returns the byte count of the encoding just written.
        return proto.getSerializedSize();
    }

    public long getRankId() {
        return rankId;
    }
}
