/*
 * Holds three quiz feature flags and converts them to and from UserDatasProto.QuizConfigProto.
 * parse fills this instance through fromProto, and serialize writes the message from toProto and
 * returns its size. The getters expose the flags, and with no setters the values change only
 * through fromProto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 互动配置
 * */

public class QuizConfig implements IUserData {

    private boolean rankSupported;
    private boolean userInspiringOn;
    private boolean unified;

    @Override
    public IUserData parse(InputStream data) throws IOException {
        try {
            // Returns this instance once filled, or null if the stream is not a valid
            // QuizConfigProto.
            return fromProto(UserDatasProto.QuizConfigProto.parseFrom(data));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 263;
    }

    public QuizConfig fromProto(UserDatasProto.QuizConfigProto proto) {
        // Each flag is true only when present and set; an absent field reads as false.
        this.rankSupported = proto.hasRankSupported() && proto.getRankSupported();
        this.userInspiringOn = proto.hasUserInspiringOn() && proto.getUserInspiringOn();
        this.unified = proto.hasUnified() && proto.getUnified();
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.QuizConfigProto quizConfigProto = toProto();
        quizConfigProto.writeTo(os);
        return quizConfigProto.getSerializedSize();
    }

    public UserDatasProto.QuizConfigProto toProto() {
        UserDatasProto.QuizConfigProto.Builder builder = UserDatasProto.QuizConfigProto.newBuilder();
        // All three flags are always written, so fields absent from the input come back as
        // explicit false after a round trip.
        builder.setRankSupported(rankSupported);
        builder.setUserInspiringOn(userInspiringOn);
        builder.setUnified(unified);
        return builder.build();
    }

    public boolean isRankSupported() {
        return rankSupported;
    }

    public boolean isUserInspiringOn() {
        return userInspiringOn;
    }

    public boolean isUnified() {
        return unified;
    }

    @Override
    public String toString() {
        return "QuizConfig{" +
                ", rankSupported=" + rankSupported +
                ", userInspiringOn=" + userInspiringOn +
                ", unified=" + unified +
                '}';
    }
}
