/*
 * Carries a single rank id and converts it to and from UserDatasProto.OpenTeamScoreRankProto.
 * parse fills this instance through fromProto, and serialize writes the proto from toProto and
 * returns its size.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OpenTeamScoreRank implements IUserData {

    private long rankId;

    public OpenTeamScoreRank() {
    }

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // null signals that the stream is not a valid OpenTeamScoreRankProto; otherwise this
            // instance is returned.
            return fromProto(UserDatasProto.OpenTeamScoreRankProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 281;
    }

    public OpenTeamScoreRank fromProto(UserDatasProto.OpenTeamScoreRankProto proto) {
        // A missing rank id becomes -1.
        this.rankId = proto.hasRankId() ? proto.getRankId() : -1L;
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.OpenTeamScoreRankProto openTeamScoreRankProto = toProto();
        openTeamScoreRankProto.writeTo(os);
        return openTeamScoreRankProto.getSerializedSize();
    }

    public UserDatasProto.OpenTeamScoreRankProto toProto() {
        UserDatasProto.OpenTeamScoreRankProto.Builder builder = UserDatasProto.OpenTeamScoreRankProto.newBuilder();
        // Only positive ids are written, so -1 and 0 both serialize as absent, and parsing that
        // output yields -1; for example, 0 round-trips to -1.
        if (rankId > 0) {
            builder.setRankId(rankId);
        }
        return builder.build();
    }

    public long getRankId() {
        return rankId;
    }

    public void setRankId(long rankId) {
        this.rankId = rankId;
    }

    @Override
    public String toString() {
        return "OpenTeamScoreRank{" +
                "rankId=" + rankId +
                '}';
    }
}
