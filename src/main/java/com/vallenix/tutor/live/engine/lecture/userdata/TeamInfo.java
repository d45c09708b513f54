/*
 * Carries a team's id and its online student count to and from a TeamInfoProto message. parse
 * reads the message from a stream and hands it to fromProto, which fills this object and returns
 * it. toProto and serialize go the other way. -1 stands for "field not present": fromProto turns a
 * missing field into -1, and toProto leaves -1 fields unset, so a message without a count parses
 * and re-serializes without one.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;

public class TeamInfo implements IUserData {
    private int teamId;
    /**
     * Starts at -1, so the count is omitted until set. teamId starts at 0, so a never-parsed
     * instance still writes team id 0.
     */
    private int onlineStuCount = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            // fromProto returns this, so a good parse gives back the same object, now filled in.
            return fromProto(UserDatasProto.TeamInfoProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // Only malformed protobuf bytes become null, with nothing logged. Other IOExceptions
            // from the stream still propagate.
            return null;
        }
    }

    public TeamInfo fromProto(UserDatasProto.TeamInfoProto proto) {
        // The has-checks keep an absent field apart from a real 0, which the plain getter would
        // also return.
        teamId = proto.hasTeamId() ? proto.getTeamId() : -1;
        onlineStuCount = proto.hasStudentCountOnline() ? proto.getStudentCountOnline() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.TeamInfoProto data = toProto();
        data.writeTo(outputStream);
        // The size is read from the same built message that was written, so it matches the bytes
        // written.
        return data.getSerializedSize();
    }

    public UserDatasProto.TeamInfoProto toProto() {
        UserDatasProto.TeamInfoProto.Builder builder = UserDatasProto.TeamInfoProto.newBuilder();

        if (teamId != -1) {
            builder.setTeamId(teamId);
        }
        if (onlineStuCount != -1) {
            builder.setStudentCountOnline(onlineStuCount);
        }
        return builder.build();
    }

    public int getTeamId() {
        return teamId;
    }

    /**
     * 小班在线的学生数目
     */
    public int getOnlineStuCount() {
        // An absent count (-1) is reported as 0 students, so callers never see the sentinel.
        if (onlineStuCount == -1) return 0;
        return onlineStuCount;
    }

    @Override
    public int getType() {
        // Fixed type code that identifies this kind of user data.
        return 225;
    }

    @Override
    public String toString() {
        return JsonUtils.toJsonString(this);
    }

}
