/*
 * Carries a stage index and the server time at which that stage was entered, encoded as a protobuf
 * message and tagged by getType as 210. parse fills the fields from a stream and returns this
 * instance, or null when the bytes are not a valid message. serialize writes the fields back and
 * reports the byte count.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * Session 主动触发阶段信息
 */
public class ActiveStage implements IUserData {

    /**
     * -1 marks a value that has not been set or parsed yet.
     */
    private int stageIndex = -1; // 新阶段编号
    private long activeTime = -1;// 进入新阶段发生的服务器时间

    /**
     * Both fields are overwritten by the proto getters with no presence check, so a message
     * lacking a field replaces -1 with the proto's default. Only InvalidProtocolBufferException is
     * caught and logged; other IOExceptions from the stream propagate to the caller.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.ActiveStageProto proto = UserDatasProto.ActiveStageProto.parseFrom(in);
            stageIndex = proto.getStageIndex();
            activeTime = proto.getActiveTime();
            return this;

        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse ActiveStage", e);
            return null;
        }
    }

    /**
     * Both fields are always written, -1 included. The return value is the encoded message length
     * in bytes.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ActiveStageProto.Builder builder = UserDatasProto.ActiveStageProto.newBuilder();
        builder.setStageIndex(stageIndex);
        builder.setActiveTime(activeTime);
        UserDatasProto.ActiveStageProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public int getStageIndex() {
        return stageIndex;
    }

    public void setStageIndex(int stageIndex) {
        this.stageIndex = stageIndex;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    @Override
    public String toString() {
        return "ActiveStage{" +
                "stageIndex=" + stageIndex +
                ", activeTime=" + activeTime +
                '}';
    }

    @Override
    public int getType() {
        return 210;
    }
}
