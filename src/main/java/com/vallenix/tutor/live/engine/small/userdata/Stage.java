/*
 * Describes one timed stage with start and end times, an active flag, a stage type and a ring
 * flag, and converts it to and from StageProto. The conversion lives in fromProto and toBuilder,
 * so StageInfo can reuse them for each stage in its list, while parse and serialize wrap them for
 * a standalone stage. setActive is the only setter, and StageInfo uses it when the active stage
 * changes.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

/**
 * 阶段
 */
public class Stage implements IUserData, IStage {
    public Stage() {
    }

    private long startTime;
    private long endTime;
    private boolean active;
    /**
     * Starts as UNKNOWN and is replaced only when the proto carries a type, so toBuilder has a
     * value to convert even on a fresh instance.
     */
    private StageType type = StageType.UNKNOWN;
    private boolean ring;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.StageProto proto = UserDatasProto.StageProto.parseFrom(inputStream);
            return this.fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StageProto.Builder builder = toBuilder();
        UserDatasProto.StageProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    /**
     * Fills this object in place and returns it, which lets StageInfo build a stage with new
     * Stage().fromProto(p) in one expression.
     */
    public Stage fromProto(UserDatasProto.StageProto proto) {
        this.startTime = proto.getStartTime();
        this.endTime = proto.getEndTime();
        this.active = proto.getActive();
        if (proto.hasType()) {
            this.type = StageType.fromValue(proto.getType().getNumber());
        }
        this.ring = proto.getRing();
        return this;
    }

    /**
     * Returns an unbuilt builder, so callers can build it directly or embed the result, as
     * StageInfo does for each stage.
     */
    public UserDatasProto.StageProto.Builder toBuilder() {
        UserDatasProto.StageProto.Builder builder = UserDatasProto.StageProto.newBuilder();
        builder.setStartTime(this.startTime);
        builder.setEndTime(this.endTime);
        builder.setActive(this.active);
        builder.setType(UserDatasProto.StageProto.StageType.valueOf(type.getValue()));
        builder.setRing(this.ring);
        return builder;
    }

    @Override
    public StageType getStageType() {
        return this.type;
    }

    public boolean isActive() {
        return this.active;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    public boolean isRing() {
        return this.ring;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int getType() {
        return 1044;
    }
}
