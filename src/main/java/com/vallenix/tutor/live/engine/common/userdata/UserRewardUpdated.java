/*
 * Holds one reward update, made of a reward id, a reward type, a total score, a change in score
 * and a source id, decoded from and encoded to UserRewardUpdatedProto. Unlike the other message
 * classes here it has no fromProto or setters: parse is the only way to fill the fields, and
 * serialize builds the proto inline.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 用户奖励更新事件
 */
public class UserRewardUpdated implements IUserData {

    private long rewardId;
    private int rewardType;
    private int totalScore;
    private int deltaScore;
    private long sourceId;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            CommonProto.UserRewardUpdatedProto proto = CommonProto.UserRewardUpdatedProto.parseFrom(is);
            // Every field is copied with its getter, without checking presence, so an absent field
            // arrives as the proto's default rather than a sentinel.
            this.rewardId = proto.getRewardId();
            this.rewardType = proto.getRewardType();
            this.totalScore = proto.getTotalScore();
            this.deltaScore = proto.getDeltaScore();
            this.sourceId = proto.getSourceId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Parse failures are logged and reported as null; other IOExceptions from the stream
            // are not caught.
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        CommonProto.UserRewardUpdatedProto.Builder builder = CommonProto.UserRewardUpdatedProto.newBuilder();
        // All five fields are set on every call, zeros included, unlike the presence checks in the
        // other message classes.
        builder.setRewardId(rewardId);
        builder.setRewardType(rewardType);
        builder.setTotalScore(totalScore);
        builder.setDeltaScore(deltaScore);
        builder.setSourceId(sourceId);
        CommonProto.UserRewardUpdatedProto userRewardUpdatedProto = builder.build();
        userRewardUpdatedProto.writeTo(os);
        return userRewardUpdatedProto.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1061;
    }

    public long getRewardId() {
        return rewardId;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getDeltaScore() {
        return deltaScore;
    }

    public long getSourceId() {
        return sourceId;
    }
}
