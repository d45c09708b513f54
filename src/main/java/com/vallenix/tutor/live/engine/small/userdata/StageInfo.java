/*
 * Holds a list of stages with a current stage index, an active stage index and a time value, and
 * converts them to and from StageInfoProto. Each stage is converted through Stage.fromProto and
 * Stage.toBuilder. activeStage moves the active flag from the stage at activeStageIndex to the
 * requested one, and updateStage moves currentStageIndex. The two indexes are tracked separately,
 * and neither call touches the other.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import android.support.annotation.Nullable;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IStageInfo;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class StageInfo implements IUserData, IStageInfo {
    /**
     * Final and created once in the constructor, so it is never null. getStageList hands out this
     * same list, so changes made through it show up in later serialize calls.
     */
    private final List<Stage> stageList;
    private int currentStageIndex;
    private int activeStageIndex;
    private long currentTime;

    public StageInfo() {
        this.stageList = new ArrayList<>();
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.StageInfoProto proto = UserDatasProto.StageInfoProto.parseFrom(inputStream);
            return this.fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.StageInfoProto.Builder builder = toBuilder();
        UserDatasProto.StageInfoProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public StageInfo fromProto(UserDatasProto.StageInfoProto proto) {
        // Stages are appended to whatever the list already holds, so parsing twice into one
        // instance leaves the stages of both payloads in the list.
        for (UserDatasProto.StageProto stageProto : proto.getStageList()) {
            Stage stage = new Stage().fromProto(stageProto);
            this.stageList.add(stage);
        }
        this.currentStageIndex = proto.getCurrentStageIndex();
        this.activeStageIndex = proto.getActiveStageIndex();
        this.currentTime = proto.getCurrentTime();
        return this;
    }

    public UserDatasProto.StageInfoProto.Builder toBuilder() {
        UserDatasProto.StageInfoProto.Builder builder = UserDatasProto.StageInfoProto.newBuilder();
        for (Stage stage : this.stageList) {
            UserDatasProto.StageProto.Builder temp = stage.toBuilder();
            builder.addStage(temp.build());
        }
        builder.setCurrentStageIndex(this.currentStageIndex);
        builder.setActiveStageIndex(this.activeStageIndex);
        builder.setCurrentTime(this.currentTime);
        return builder;
    }

    @Override
    public int getActiveStageIndex() {
        return this.activeStageIndex;
    }

    public void setActiveStageIndex(int activeStageIndex) {
        this.activeStageIndex = activeStageIndex;
    }

    public int getCurrentStageIndex() {
        return this.currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    public List<Stage> getStageList() {
        return this.stageList;
    }

    /**
     * Only the current stage index is copied. The active flags and activeStageIndex stay as they
     * are.
     */
    public void updateStage(UpdateStage stage) {
        this.currentStageIndex = stage.getCurrentStageIndex();
    }

    @Nullable
    public Stage activeStage(ActiveStage stage) {
        // An index outside 0 to size-1 returns null and changes nothing. For example, with three
        // stages an index of 3 or -1 gives null.
        int index = stage.getStageIndex();
        if (index < 0 || index >= this.stageList.size()) {
            return null;
        }

        // Asking for the stage that is already active returns it without touching any flags.
        if (index == this.activeStageIndex) {
            return this.stageList.get(this.activeStageIndex);
        } else {
            // activeStageIndex must point inside the list here, because the old stage is looked up
            // before anything changes. Example with three stages, active 0 and a request for 2:
            // stage 0 is cleared, stage 2 is set, activeStageIndex becomes 2 and stage 2 is
            // returned.
            Stage previousStage = this.stageList.get(this.activeStageIndex);
            Stage currentStage = this.stageList.get(index);
            previousStage.setActive(false);
            currentStage.setActive(true);
            this.activeStageIndex = index;
            return currentStage;
        }
    }

    @Override
    public com.vallenix.tutor.live.engine.conan.Stage activeStage(com.vallenix.tutor.live.engine.conan.ActiveStage stage) {
        return null;
    }

    @Override
    public int getType() {
        return 1045;
    }
}
