/*
 * Carries one long rank id to and from an OpenRewardRankProto. parse sets the id and returns this
 * object, or logs and returns null when the bytes are malformed; serialize writes the id and
 * returns the number of bytes written.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class OpenRewardRank implements IUserData {
    private long rankId;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.OpenRewardRankProto pb = UserDatasProto.OpenRewardRankProto.parseFrom(input);
            // A message without a rank id leaves the proto default here, overwriting any earlier
            // value.
            rankId = pb.getRankId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.OpenRewardRankProto.Builder builder = UserDatasProto.OpenRewardRankProto.newBuilder();
        builder.setRankId(rankId);
        UserDatasProto.OpenRewardRankProto pb = builder.build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }
    public long getRankId() {
        return rankId;
    }
    @Override
    public int getType() {
        return 1063;
    }
}
