/*
 * Holds one rank id, read from or written to a TeamScoreRankUpdatedProto. parse decodes the stream
 * through fromProto, which maps a missing rank id to -1. toProto writes the id only when it is not
 * negative. So an absent id stays absent after a round trip, while a fresh, unparsed instance
 * (rankId 0) writes 0.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TeamScoreRankUpdated implements IUserData {
    private long rankId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.TeamScoreRankUpdatedProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes yield null without logging. Other stream errors propagate.
            return null;
        }
    }

    public TeamScoreRankUpdated fromProto(UserDatasProto.TeamScoreRankUpdatedProto proto) {
        this.rankId = proto.hasRankId() ? proto.getRankId() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.TeamScoreRankUpdatedProto data = toProto();
        data.writeTo(outputStream);
        return data.getSerializedSize();
    }

    public UserDatasProto.TeamScoreRankUpdatedProto toProto() {
        UserDatasProto.TeamScoreRankUpdatedProto.Builder builder = UserDatasProto.TeamScoreRankUpdatedProto.newBuilder();
        // Any negative value is treated as absent, not just -1. For example, -5 is omitted and 0
        // is written.
        if (rankId > -1) {
            builder.setRankId(rankId);
        }
        return builder.build();
    }

    public long getRankId() {
        return rankId;
    }

    @Override
    public int getType() {
        return 322;
    }
}
