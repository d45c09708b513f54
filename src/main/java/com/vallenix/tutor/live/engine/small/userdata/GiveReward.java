/*
 * Carries a reward event between a GiveRewardProto message and plain fields: a long reward id, an
 * optional operating user and target user, and an int score. parse overwrites the fields from one
 * message read off the stream and returns this object, and serialize builds a fresh message from
 * the current fields and writes it.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class GiveReward implements IUserData {
    private long rewardId;
    private UserEntry operateUser;
    private UserEntry targetUser;
    private int score;

    /**
     * Malformed bytes surface as InvalidProtocolBufferException, which is logged and turned into a
     * null return; other IOExceptions from the stream propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.GiveRewardProto pb = UserDatasProto.GiveRewardProto.parseFrom(input);
            rewardId = pb.getRewardId();
            // A user missing from the message is not touched, so it stays null on a fresh object.
            if(pb.hasOperateUser()){
                operateUser = new UserEntry();
                operateUser = operateUser.fromProto(pb.getOperateUser());
            }
            if(pb.hasTargetUser()){
                targetUser = new UserEntry();
                targetUser = targetUser.fromProto(pb.getTargetUser());
            }
            score = pb.getScore();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.GiveRewardProto.Builder builder = UserDatasProto.GiveRewardProto.newBuilder();
        builder.setRewardId(rewardId);
        // Null users are left out, matching the has-checks in parse.
        if(operateUser != null){
            builder.setOperateUser(operateUser.toBuilder().build());
        }
        if(targetUser != null){
            builder.setTargetUser(targetUser.toBuilder().build());
        }
        builder.setScore(score);
        UserDatasProto.GiveRewardProto pb = builder.build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }
    public UserEntry getOperateUser() {
        return operateUser;
    }
    public long getRewardId() {
        return rewardId;
    }
    public int getScore() {
        return score;
    }
    public UserEntry getTargetUser() {
        return targetUser;
    }
    @Override
    public int getType() {
        return 1062;
    }
}
