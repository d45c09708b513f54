/*
 * Holds the room-level state of a live session and converts it to and from
 * UserDatasProto.RoomInfoProto. parse decodes a message from a stream and hands it to fromProto,
 * which fills this same instance. serialize goes the other way through toBuilder and writes the
 * built message. Each nested state object does its own conversion through its own fromProto and
 * toBuilder or toProto, so this class only decides which parts are present. The widget list is
 * owned by this instance and edited in place.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceState;
import com.vallenix.tutor.live.engine.common.userdata.PlayingState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveStateProvider;

public class RoomInfo implements UnProguard, IUserData, IRoomInfo {

    public RoomInfo() {
    }

    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * RoomInfoProto; other IOExceptions from the stream propagate.
     */
    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.RoomInfoProto roomInfoProto = UserDatasProto.RoomInfoProto.parseFrom(input);
            return fromProto(roomInfoProto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Returns the byte size of the message just written, which matches what writeTo sent to the
     * stream.
     */
    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomInfoProto roomInfoProto = toBuilder().build();
        roomInfoProto.writeTo(output);
        return roomInfoProto.getSerializedSize();
    }


    /**
     * Optional parts are replaced only when the message has them, so an absent part keeps whatever
     * value this instance held before. Start and end time are always overwritten and take the
     * proto default when unset.
     */
    public RoomInfo fromProto(final UserDatasProto.RoomInfoProto proto) {
        if (proto.hasMembership()) {
            membership = new Membership().fromProto(proto.getMembership());
        }

        startTime = proto.getStartTime();
        endTime = proto.getEndTime();

        if (proto.hasKeynoteInfo()) {
            keynoteInfo = new KeynoteInfo().fromProto(proto.getKeynoteInfo());
        }

        if (proto.hasStageInfo()) {
            stageInfo = new StageInfo().fromProto(proto.getStageInfo());
        }

        if (proto.hasMicState()) {
            micState = new RoomMicState().fromProto(proto.getMicState());
        }

        if (proto.hasRewardState()) {
            rewardState = new RewardState().fromProto(proto.getRewardState());
        }

        if (proto.hasPageState()) {
            pageState = new PageState().fromProto(proto.getPageState());
        }

        if (proto.hasPlayingState()) {
            playingState = new PlayingState().fromProto(proto.getPlayingState());
        }

        if (proto.hasFullAttendanceState()) {
            fullAttendanceState = new FullAttendanceState().fromProto(proto.getFullAttendanceState());
        }

        // Unlike the optional parts, the widget list is rebuilt each time, so a message with no
        // widgets leaves it empty.
        globalWidgetStates.clear();
        for (CommonProto.WidgetStateProto stateProto : proto.getGlobalWidgetStatesList()) {
            globalWidgetStates.add(new WidgetState().fromProto(stateProto));
        }

        return this;
    }


    /**
     * Null parts are left out of the builder, so a round trip keeps them absent. Playing and
     * attendance states go through toProto, while the other parts build from their own builders.
     */
    public UserDatasProto.RoomInfoProto.Builder toBuilder() {

        UserDatasProto.RoomInfoProto.Builder roomInfoBuilder = UserDatasProto.RoomInfoProto.newBuilder();
        if (this.membership != null) {
            roomInfoBuilder.setMembership(this.membership.toBuilder().build());
        }

        roomInfoBuilder.setStartTime(this.startTime);
        roomInfoBuilder.setEndTime(this.endTime);

        if (keynoteInfo != null) {
            roomInfoBuilder.setKeynoteInfo(keynoteInfo.toBuilder().build());
        }

        if (stageInfo != null) {
            roomInfoBuilder.setStageInfo(stageInfo.toBuilder().build());
        }

        if (micState != null) {
            roomInfoBuilder.setMicState(micState.toBuilder().build());
        }

        if (rewardState != null) {
            roomInfoBuilder.setRewardState(rewardState.toBuilder().build());
        }

        if (pageState != null) {
            roomInfoBuilder.setPageState(pageState.toBuilder().build());
        }

        if (playingState != null) {
            roomInfoBuilder.setPlayingState(playingState.toProto());
        }

        if (fullAttendanceState != null) {
            roomInfoBuilder.setFullAttendanceState(fullAttendanceState.toProto());
        }

        // Widget states are added in list order, which fromProto reproduces when reading back.
        for (WidgetState widgetState : globalWidgetStates) {
            roomInfoBuilder.addGlobalWidgetStates(widgetState.toBuilder());
        }

        return roomInfoBuilder;
    }


    public long getEndTime() {
        return endTime;
    }

    @Nullable
    public KeynoteInfo getKeynoteInfo() {
        return keynoteInfo;
    }

    public void setKeynoteInfo(KeynoteInfo keynoteInfo) {
        this.keynoteInfo = keynoteInfo;
    }

    @Override
    @Nullable
    public Membership getMembership() {
        return membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    @Nullable
    public RoomMicState getMicState() {
        return micState;
    }

    public void setMicState(RoomMicState micState) {
        this.micState = micState;
    }

    @Nullable
    public PageState getPageState() {
        return pageState;
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    @Nullable
    public RewardState getRewardState() {
        return rewardState;
    }

    public void setRewardState(RewardState rewardState) {
        this.rewardState = rewardState;
    }

    @Nullable
    @Override
    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    @Nullable
    public LiveStateProvider getPlayingState() {
        return playingState;
    }

    /**
     * The argument is cast to PlayingState, so any other LiveStateProvider implementation throws
     * ClassCastException; null passes the cast and clears the field.
     */
    @Override
    public void setPlayingState(LiveStateProvider playingState) {
        this.playingState = (PlayingState) playingState;
    }

    @Nullable
    public FullAttendanceState getFullAttendanceState() {
        return fullAttendanceState;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change what
     * serialize writes.
     */
    @NonNull
    public List<WidgetState> getGlobalWidgetStates() {
        return globalWidgetStates;
    }

    /**
     * Every entry whose key equals the new state's key is updated in place. When no key matches,
     * nothing is added and the call has no effect.
     */
    public void updateGlobalWidgetState(WidgetState widgetState) {
        for (WidgetState curState : globalWidgetStates) {
            if (curState.getWidgetKey().equals(widgetState.getWidgetKey())) {
                curState.updateWidgetState(widgetState);
            }
        }
    }

    /**
     * Fixed type code for this user-data kind, distinct from the codes returned by RoomSnapshot,
     * RoomMicState and Section.
     */
    @Override
    public int getType() {
        return 1002;
    }

    private PlayingState playingState;

    private long startTime;
    private long endTime;
    private PageState pageState;
    private KeynoteInfo keynoteInfo;
    private Membership membership;
    private StageInfo stageInfo;
    private RoomMicState micState;
    private RewardState rewardState;
    private FullAttendanceState fullAttendanceState;
    /**
     * Final and created once, so fromProto clears it rather than replacing it, and references
     * handed out by getGlobalWidgetStates stay valid.
     */
    private final List<WidgetState> globalWidgetStates = new ArrayList<>();
}
