/*
 * Stores two on/off flags that say which rank lists are supported, and converts them to and from a
 * protobuf message. parse decodes the stream and fills the flags through fromProto; serialize
 * writes the message that toProto builds.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RewardRankConfig implements IUserData {
    private boolean coinRankSupport;
    private boolean teamScoreRankSupport;

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(UserDatasProto.RewardRankConfigProto.parseFrom(in));
        } catch (InvalidProtocolBufferException ignore) {
            // Malformed data gives null; other IOExceptions from the stream are not caught here.
            return null;
        }
    }

    public RewardRankConfig fromProto(UserDatasProto.RewardRankConfigProto proto) {
        // Checking presence first makes a missing field read as false, whatever default the getter
        // would give. Both flags are overwritten on each call.
        this.coinRankSupport = proto.hasCoinRankSupport() && proto.getCoinRankSupport();
        this.teamScoreRankSupport = proto.hasTeamScoreRankSupport() && proto.getTeamScoreRankSupport();
        return this;
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.RewardRankConfigProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * Both flags are set explicitly, so a round trip turns an absent field into one that is
     * present with the value false.
     */
    public UserDatasProto.RewardRankConfigProto toProto() {
        UserDatasProto.RewardRankConfigProto.Builder builder = UserDatasProto.RewardRankConfigProto.newBuilder();
        builder.setCoinRankSupport(this.coinRankSupport);
        builder.setTeamScoreRankSupport(this.teamScoreRankSupport);
        return builder.build();
    }

    public boolean isCoinRankSupport() {
        return this.coinRankSupport;
    }

    public boolean isTeamScoreRankSupport() {
        return this.teamScoreRankSupport;
    }

    @Override
    public String toString() {
        return "RewardRankConfig{coinRankSupport=" + this.coinRankSupport + ", teamScoreRankSupport=" + this.teamScoreRankSupport + '}';
    }

    @Override // com.vallenix.tutor.live.engine.common.userdata.base.IUserData
    public int getType() {
        return 265;
    }
}
