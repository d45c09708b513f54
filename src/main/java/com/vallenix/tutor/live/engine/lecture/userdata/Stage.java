/*
 * Holds one lesson stage with start and end times, an active flag and a StageType. fromProto
 * copies these from a StageProto, and toBuilder puts them into a fresh builder. StageInfo keeps a
 * list of these and flips their active flags.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageProto;

public class Stage extends BaseData implements IStage {

    private long startTime;
    private long endTime;
    private boolean active;
    /**
     * Stays UNKNOWN when the proto carries no type.
     */
    private StageType type = StageType.UNKNOWN;

    public Stage fromProto(StageProto proto) {
        startTime = proto.getStartTime();
        endTime = proto.getEndTime();
        active = proto.getActive();
        if (proto.hasType()) {
            // The proto enum is mapped across by its wire number, not by its name.
            this.type = StageType.fromValue(proto.getType().getNumber());
        }
        return this;
    }

    public StageProto.Builder toBuilder() {
        StageProto.Builder builder = StageProto.newBuilder();
        builder.setStartTime(startTime);
        builder.setEndTime(endTime);
        builder.setActive(active);
        // Maps the local type back by the same number, so both enums must agree on their
        // numbering.
        StageProto.StageType type = StageProto.StageType.valueOf(this.type.getValue());
        builder.setType(type);
        return builder;
    }


    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public StageType getStageType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "Stage{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", active=" + active +
                ", type=" + getStageType() +
                '}';
    }
}
