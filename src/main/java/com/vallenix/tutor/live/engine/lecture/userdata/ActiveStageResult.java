/*
 * Holds a result code plus the stage index and server time it refers to, read from and written to
 * protobuf and tagged by getType as 211. Unlike ActiveStage, parse keeps a field's previous value
 * when the message does not carry it.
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
 * Session 主动触发阶段 result
 */
public class ActiveStageResult implements IUserData {

    /**
     * All three start at -1, and callers still see -1 when the matching field is absent from
     * parsed input.
     */
    private int result = -1; // 结果码
    private int stageIndex = -1; // 新阶段编号
    private long activeTime = -1;// 进入新阶段发生的服务器时间

    /**
     * result is always taken from the message. stageIndex and activeTime change only when their
     * has-checks pass, so a message holding only a result leaves them at -1 or at whatever a
     * setter stored. Malformed bytes are logged and give null; other IOExceptions propagate.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.ActiveStageResultProto proto = UserDatasProto.ActiveStageResultProto.parseFrom(in);
            result = proto.getResult();
            if (proto.hasStageIndex()){
                stageIndex = proto.getStageIndex();
            }
            if (proto.hasActiveTime()) {
                activeTime = proto.getActiveTime();
            }
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse ActiveStageResult", e);
            return null;
        }
    }

    /**
     * All three fields are written unconditionally, so a -1 left over from an absent field is sent
     * as an explicit -1 rather than omitted. Returns the encoded size in bytes.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ActiveStageResultProto.Builder builder = UserDatasProto.ActiveStageResultProto.newBuilder();
        builder.setResult(result);
        builder.setStageIndex(stageIndex);
        builder.setActiveTime(activeTime);
        UserDatasProto.ActiveStageResultProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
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
        return "ActiveStageResult{" +
                "result=" + result +
                ", stageIndex=" + stageIndex +
                ", activeTime=" + activeTime +
                '}';
    }

    @Override
    public int getType() {
        return 211;
    }
}
