/*
 * Tracks a lesson's list of stages, the current and active stage indices and a time value, and
 * decodes and encodes them as StageInfoProto. parse delegates to fromProto and serialize to
 * toBuilder, and each Stage converts itself. After decoding, updateStage moves the current index.
 * activeStage switches which stage carries the active flag and keeps activeStageIndex in step with
 * those flags.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import android.support.annotation.Nullable;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IStageInfo;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageInfoProto;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StageProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class StageInfo implements IUserData, IStageInfo {

    /**
     * getStageList returns this list directly, so callers that change it also change what
     * serialize writes.
     */
    private final List<Stage> stageList = new ArrayList<>();
    /**
     * -1 in either index means none, and activeStage treats an activeStageIndex of -1 as no
     * previously active stage.
     */
    private int currentStageIndex = -1;
    private int activeStageIndex = -1;
    private long currentTime = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            StageInfoProto proto = StageInfoProto.parseFrom(inputStream);
            return this.fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger2.errorWithThrowable("Error when parse StageInfo", e);
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        StageInfoProto proto = toBuilder().build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    /**
     * Stages are appended, not replaced, so calling this on an instance that already holds stages
     * keeps the old ones ahead of the new ones.
     */
    public StageInfo fromProto(StageInfoProto proto) {
        List<StageProto> stageProtoList = proto.getStageList();
        for (StageProto stageProto : stageProtoList) {
            Stage stage = new Stage().fromProto(stageProto);
            stageList.add(stage);
        }
        // Indices are copied as sent, with no check that they fall inside stageList.
        this.currentStageIndex = proto.getCurrentStageIndex();
        this.activeStageIndex = proto.getActiveStageIndex();
        this.currentTime = proto.getCurrentTime();
        return this;
    }

    public StageInfoProto.Builder toBuilder() {
        StageInfoProto.Builder builder = StageInfoProto.newBuilder();
        // Each stage is rebuilt from its current fields, so the active flags set by activeStage
        // are what get written.
        for (Stage stage : stageList) {
            StageProto.Builder stageBuilder = stage.toBuilder();
            builder.addStage(stageBuilder.build());
        }
        builder.setCurrentStageIndex(currentStageIndex);
        builder.setActiveStageIndex(activeStageIndex);
        builder.setCurrentTime(currentTime);
        return builder;
    }

    @Override
    public List<Stage> getStageList() {
        return stageList;
    }

    public int getCurrentStageIndex() {
        return currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }

    @Override
    public int getActiveStageIndex() {
        return activeStageIndex;
    }

    public void setActiveStageIndex(int activeStageIndex) {
        this.activeStageIndex = activeStageIndex;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getType() {
        return 206;
    }

    @Override
    public String toString() {
        return "StageInfo{" +
                "stageList=" + stageList +
                ", currentStageIndex=" + currentStageIndex +
                ", activeStageIndex=" + activeStageIndex +
                ", currentTime=" + currentTime +
                '}';
    }

    public void updateStage(UpdateStage updateStage) {
        // Only the current index changes, and stage flags and activeStageIndex stay as they are.
        currentStageIndex = updateStage.getCurrentStageIndex();
    }

    /**
     * Makes the stage at the given index the active one and returns it, or returns null when the
     * index is outside the list. With three stages and activeStageIndex 0, index 2 clears stage
     * 0's flag, sets stage 2's, stores 2 and returns stage 2. Index 0 again returns stage 0
     * without touching any flag, and index 3 returns null and changes nothing.
     */
    @Nullable
    public Stage activeStage(ActiveStage activeStage) {
        int index = activeStage.getStageIndex();
        if (index < 0 || index >= stageList.size()) {
            return null;
        }
        if (index == activeStageIndex) {
            return stageList.get(activeStageIndex);
        }
        // Switching reads the previous active stage when one is set, so a set activeStageIndex must
        // already point into stageList here.
        Stage lastStage = activeStageIndex == -1 ? null : stageList.get(activeStageIndex);
        Stage newStage = stageList.get(index);
        if (lastStage != null) {
            lastStage.setActive(false);
        }
        newStage.setActive(true);
        activeStageIndex = index;
        return newStage;
    }

    @Override
    public com.vallenix.tutor.live.engine.conan.Stage activeStage(com.vallenix.tutor.live.engine.conan.ActiveStage conanActiveStage) {
        return null;
    }
}
