/*
 * Carries one rank id for a close-team-score-rank message, with -1 standing for an absent id.
 * fromProto and toProto hold the mapping and are public, so callers can build or read the message
 * without streams. parse and serialize simply wrap them around a stream. parse returns this
 * instance, or null without logging on malformed bytes.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CloseTeamScoreRank implements IUserData {
    /**
     * A new instance holds 0, not -1, so it sends an explicit rank id of 0 unless the value is
     * changed.
     */
    private long rankId;

    @Override
    public IUserData parse(final InputStream inputStream) throws IOException {
        try {
            final UserDatasProto.CloseTeamScoreRankProto proto =
                    UserDatasProto.CloseTeamScoreRankProto.parseFrom(inputStream);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public CloseTeamScoreRank fromProto(final UserDatasProto.CloseTeamScoreRankProto proto) {
        // An absent id becomes -1 so that it stays distinct from a transmitted 0.
        rankId = proto.hasRankId() ? proto.getRankId() : -1;
        return this;
    }

    @Override
    public int serialize(final OutputStream outputStream) throws IOException {
        final UserDatasProto.CloseTeamScoreRankProto proto = toProto();
        proto.writeTo(outputStream);
        // The returned size equals the number of bytes writeTo emitted.
        return proto.getSerializedSize();
    }

    public UserDatasProto.CloseTeamScoreRankProto toProto() {
        final UserDatasProto.CloseTeamScoreRankProto.Builder builder =
                UserDatasProto.CloseTeamScoreRankProto.newBuilder();
        // Every negative value is left out, not just -1. For example, -5 serializes as absent and
        // then parses back as -1.
        if (rankId > -1) {
            builder.setRankId(rankId);
        }
        return builder.build();
    }

    public long getRankId() {
        return rankId;
    }

    public void setRankId(final long rankId) {
        this.rankId = rankId;
    }

    @Override
    public String toString() {
        return "CloseTeamScoreRank{" +
                "rankId=" + rankId +
                '}';
    }

    @Override
    public int getType() {
        return 282;
    }
}
