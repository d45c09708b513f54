/*
 * Carries a stage index and an activation time as user data of type 1047, read from and written to
 * an ActiveStageProto. parse overwrites both fields and returns this. On malformed input it logs
 * the protobuf error and returns null.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class ActiveStage implements IUserData {

    private int stageIndex;   //标志需要开启的的stageIndex

    private long activeTime;

    public long getActiveTime() {
        return activeTime;
    }

    public int getStageIndex() {
        return stageIndex;
    }

    @Override
    public int getType() {
        return 1047;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.ActiveStageProto o = UserDatasProto.ActiveStageProto.parseFrom(is);
            // Both fields are read unconditionally, so a field missing from the message becomes
            // protobuf's default for it, not the previous value.
            stageIndex = o.getStageIndex();
            activeTime = o.getActiveTime();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.ActiveStageProto.Builder builder = UserDatasProto.ActiveStageProto.newBuilder();
        // Both values are set on every call, including zeros, with no presence check.
        builder.setStageIndex(stageIndex);
        builder.setActiveTime(activeTime);
        UserDatasProto.ActiveStageProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }
}
