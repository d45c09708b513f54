/*
 * Describes a stage with start and end times, an active flag, a proto stage type and a ring flag,
 * moves these to and from a StageProto, and exposes them through IStage. fromProto copies the five
 * fields and toProto writes them back, and parse and serialize wrap those for streams.
 * getStageType converts the proto enum into IStage's own enum by number.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Stage implements IUserData, IStage{

    public long startTime;
    public long endTime;
    public boolean active;
    public UserDatasProto.StageProto.StageType type;
    public boolean ring;

    /**
     * Package-private list that neither fromProto nor toProto touches. Within this class it
     * appears only in toString.
     */
    List<WidgetConfig> widgetConfig = new ArrayList<>();

    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.StageProto proto = UserDatasProto.StageProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.StageProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * type stays null on a new Stage until this runs, and both toProto and getStageType need it
     * set.
     */
    public IUserData fromProto(UserDatasProto.StageProto proto) {
        startTime = proto.getStartTime();
        endTime = proto.getEndTime();
        active = proto.getActive();
        type = proto.getType();
        ring = proto.getRing();
        return this;
    }

    public UserDatasProto.StageProto toProto() {
        UserDatasProto.StageProto.Builder builder = UserDatasProto.StageProto.newBuilder();
        builder.setStartTime(startTime);
        builder.setType(type);
        builder.setActive(active);
        builder.setEndTime(endTime);
        builder.setRing(ring);
        return builder.build();
    }

    @Override
    public int getType() {
        // Returns 0 regardless of the stage type; getStageType reports that instead.
        return 0;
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
    public IStage.StageType getStageType() {
        // Bridges the two enums through the proto number, so a proto constant numbered 3 becomes
        // whatever IStage.StageType.fromValue returns for 3.
        return IStage.StageType.fromValue(type.getNumber());
    }

    @Override
    public String toString() {
        return "Stage{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", active=" + active +
                ", type=" + type +
                ", ring=" + ring +
                ", widgetConfig=" + widgetConfig +
                '}';
    }

}
