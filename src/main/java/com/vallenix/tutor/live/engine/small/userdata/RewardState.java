/*
 * Carries one long rank id through a protobuf message and keeps conversion apart from I/O. parse
 * reads the stream and hands the message to fromProto, and serialize builds through toBuilder, so
 * other code can use the same conversions. getType reports 1065.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class RewardState implements IUserData {
    private long rankId;

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RewardStateProto proto = UserDatasProto.RewardStateProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RewardStateProto proto = toBuilder().build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Overwrites rankId and returns this. A message without the field gives the field's default.
     */
    public RewardState fromProto(UserDatasProto.RewardStateProto proto) {
        rankId = proto.getRankId();
        return this;
    }

    /**
     * Returns an unbuilt builder so a caller can add to it before building; serialize builds it
     * unchanged.
     */
    public UserDatasProto.RewardStateProto.Builder toBuilder() {
        UserDatasProto.RewardStateProto.Builder builder = UserDatasProto.RewardStateProto.newBuilder();
        builder.setRankId(rankId);
        return builder;
    }

    public long getRankId() {
        return rankId;
    }

    @Override
    public int getType() {
        return 1065;
    }
}
