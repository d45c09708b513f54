/*
 * Holds a stage list with the current and active stage indexes and a time value, and converts them
 * to and from StageInfoProto. parse decodes a stream into the proto and passes it to fromProto,
 * which copies the scalars and builds one Stage per proto entry; serialize goes the other way
 * through toProto. activeStage moves the active flag from the stage at activeStageIndex to a
 * requested stage and updates that index, which getActiveStageIndex then reports.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IStage;
import com.vallenix.tutor.live.engine.interfaces.IStageInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StageInfo implements IUserData, IStageInfo {

    /**
     * Indexes in currentStageIndex, activeStageIndex and in ActiveStage requests are positions in
     * this list, so the order of its entries matters.
     */
    public List<Stage> stages = new ArrayList<Stage>();
    public int currentStageIndex;
    public int activeStageIndex;
    public long currentTime;

    /**
     * Malformed input returns null instead of throwing InvalidProtocolBufferException; other
     * IOExceptions from reading the stream still propagate.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.StageInfoProto proto;
        try {
            proto = UserDatasProto.StageInfoProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    /**
     * Returns the encoded message size, which equals the number of bytes writeTo has just written.
     */
    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StageInfoProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Appends stages to the existing list rather than replacing it, so it expects a new instance;
     * a proto with 3 stages read into a StageInfo that already holds 2 leaves 5. Returns this so
     * parse can hand back the filled object.
     */
    public IUserData fromProto(final UserDatasProto.StageInfoProto proto) {
        currentStageIndex = proto.getCurrentStageIndex();
        activeStageIndex = proto.getActiveStageIndex();
        currentTime = proto.getCurrentTime();
        for (UserDatasProto.StageProto p : proto.getStageList()) {
            Stage stage = new Stage();
            stage.fromProto(p);
            stages.add(stage);
        }
        return this;
    }

    public UserDatasProto.StageInfoProto toProto() {
        UserDatasProto.StageInfoProto.Builder builder =
                UserDatasProto.StageInfoProto.newBuilder();
        builder.setCurrentStageIndex(currentStageIndex);
        builder.setActiveStageIndex(activeStageIndex);
        builder.setCurrentTime(currentTime);
        for (Stage s : stages) {
            builder.addStage(s.toProto());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "StageInfo{" +
                "stages=" + stages +
                ", currentStageIndex=" + currentStageIndex +
                ", activeStageIndex=" + activeStageIndex +
                ", currentTime=" + currentTime +
                '}';
    }

    @Override
    public int getType() {
        return 30011;
    }

    @Override
    public List<? extends IStage> getStageList() {
        return stages;
    }

    @Override
    public int getActiveStageIndex() {
        return activeStageIndex;
    }


    /**
     * Returns null for an index outside the list and changes nothing. Example with 3 stages and
     * activeStageIndex 0: a request for 2 clears stage 0's flag, sets stage 2's flag, makes
     * activeStageIndex 2 and returns stage 2; a request for 3 returns null.
     */
    @Override
    public Stage activeStage(ActiveStage activeStage) {
        int index = activeStage.getStageIndex();
        if (index < 0 || index >= stages.size()) {
            return null;
        }
        // Choosing the stage that is already active returns it and changes no flags.
        if (index == activeStageIndex) {
            return stages.get(activeStageIndex);
        } else {
            // The old stage is looked up before activeStageIndex changes, so activeStageIndex must
            // itself be a valid position in the list.
            Stage oldStage = stages.get(activeStageIndex);
            Stage newStage = stages.get(index);
            oldStage.active = false;
            newStage.active = true;
            activeStageIndex = index;
            return newStage;
        }
    }
}
