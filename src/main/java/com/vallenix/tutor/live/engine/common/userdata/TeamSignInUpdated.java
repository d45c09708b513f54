/*
 * Carries the id of a team whose sign-in changed and converts it to and from
 * TeamSignInUpdatedProto. parse decodes a stream and delegates to fromProto, which fills this
 * object and returns it; serialize builds the proto with toProto, writes it and returns the byte
 * count.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 小组签到更新
 */
public class TeamSignInUpdated implements IUserData {

    private int teamId;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(CommonProto.TeamSignInUpdatedProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            // Malformed data yields null without logging; other stream errors still propagate.
            return null;
        }
    }

    public TeamSignInUpdated fromProto(CommonProto.TeamSignInUpdatedProto proto) {
        // A missing team id is stored as -1, and toProto writes only positive ids, so the absence
        // survives a round trip.
        this.teamId = proto.hasTeamId() ? proto.getTeamId() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        CommonProto.TeamSignInUpdatedProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public CommonProto.TeamSignInUpdatedProto toProto() {
        CommonProto.TeamSignInUpdatedProto.Builder builder = CommonProto.TeamSignInUpdatedProto.newBuilder();
        if (teamId > 0) {
            builder.setTeamId(teamId);
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 271;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    public String toString() {
        return "TeamSignInUpdated{" +
                "teamId=" + teamId +
                '}';
    }
}
