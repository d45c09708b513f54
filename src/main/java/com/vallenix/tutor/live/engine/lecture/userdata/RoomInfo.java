/*
 * Holds the lecture room's shared state and converts it to and from UserDatasProto.RoomInfoProto.
 * parse reads a RoomInfoProto from a stream and hands it to fromProto, which fills this same
 * instance and returns it. serialize goes the other way, through toBuilder, and writes the built
 * message. Nested parts such as membership, stage, ballots, mic state, page, scores, attendance,
 * keynote and playback each convert themselves. toBuilder writes only the parts that are non-null,
 * so null here means the part is absent on the wire, and start and end times use -1 for absent.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.FullAttendanceState;
import com.vallenix.tutor.live.engine.common.userdata.PlayingState;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.vallenix.tutor.live.engine.lecture.userdata.ballot.BallotStatistics;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveStateProvider;

public class RoomInfo implements UnProguard, IUserData, IRoomInfo {
    private Membership membership;
    /**
     * After fromProto this is -1 when the proto has no start time, and toBuilder omits -1, so a
     * missing time round-trips as missing. A freshly constructed instance holds 0, which is
     * written. endTime follows the same rule.
     */
    private long startTime;
    private long endTime;
    private StageInfo stageInfo;
    /** 直播间能否显示老师摄像头 */
    private boolean teacherCameraAvailable;
    /** 当前是否发送视频 */
    private boolean teacherVideoSending;
    private BallotStatistics ballotStatistics;
    private AllBan allBan;
    private RoomApplyMicState roomApplyMicState;
    private RoomOnMicState roomOnMicState;
    private TeamScoreState teamScoreState;
    private FullAttendanceState fullAttendanceState;
    private LectureKeynoteInfoVO keynoteInfo;
    private PlayingState playingState;
    /**
     * Final and never replaced: fromProto clears and refills it, and getGlobalWidgetStates hands
     * out this same list, so changes made through that list are what toBuilder serializes.
     */
    private final List<WidgetState> globalWidgetStates = new ArrayList<>();
    private PageState pageState;

    @Override
    public IUserData parse(InputStream parseFrom) throws IOException {
        try {
            // Only a malformed message maps to null; other IOExceptions from the stream propagate
            // to the caller. On success the returned object is this instance, now overwritten.
            return fromProto(UserDatasProto.RoomInfoProto.parseFrom(parseFrom));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.RoomInfoProto proto = toBuilder().build();
        proto.writeTo(output);
        // writeTo emits exactly getSerializedSize bytes for a non-delimited message, so the return
        // value is the number of bytes just written.
        return proto.getSerializedSize();
    }

    @Nullable
    public PageState getPageState() {
        return pageState;
    }

    public void setPageState(PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public int getType() {
        return 128;
    }

    /**
     * Overwrites fields from the proto and returns this. When a sub-message is absent, its field
     * keeps whatever it held before, so a partial proto applied to a reused instance leaves older
     * values in place. The times become -1, the two booleans become false, and the widget list is
     * rebuilt whether or not the proto has any.
     */
    public RoomInfo fromProto(UserDatasProto.RoomInfoProto roomInfo) {
        if (roomInfo.hasMembership()) {
            membership = new Membership();
            // The return value of fromProto is what gets stored, so the field holds whatever
            // instance that call hands back. The same pattern is used for the other nested parts
            // below.
            membership = membership.fromProto(roomInfo.getMembership());
        }
        startTime = roomInfo.hasStartTime() ? roomInfo.getStartTime() : -1;
        endTime = roomInfo.hasEndTime() ? roomInfo.getEndTime() : -1;
        // An absent flag reads as false, exactly like an explicit false, and toBuilder later
        // writes it back as an explicit false.
        teacherCameraAvailable = roomInfo.hasTeacherCameraAvailable() && roomInfo.getTeacherCameraAvailable();
        teacherVideoSending = roomInfo.hasTeacherVideoSending() && roomInfo.getTeacherVideoSending();
        if (roomInfo.hasStageInfo()) {
            stageInfo = new StageInfo();
            stageInfo = stageInfo.fromProto(roomInfo.getStageInfo());
        }
        if (roomInfo.hasBallotStatistics()) {
            ballotStatistics = new BallotStatistics();
            ballotStatistics = ballotStatistics.fromProto(roomInfo.getBallotStatistics());
        }
        if (roomInfo.hasAllBan()) {
            // AllBan is created through its static factory rather than by filling a new instance.
            allBan = AllBan.fromProto(roomInfo.getAllBan());
        }
        if (roomInfo.hasRoomApplyMicState()) {
            roomApplyMicState = new RoomApplyMicState();
            roomApplyMicState = roomApplyMicState.fromProto(roomInfo.getRoomApplyMicState());
        }
        if (roomInfo.hasRoomOnMicState()) {
            roomOnMicState = new RoomOnMicState();
            roomOnMicState = roomOnMicState.fromProto(roomInfo.getRoomOnMicState());
        }
        if(roomInfo.hasPageState()){
            pageState = new PageState();
            pageState = pageState.fromProto(roomInfo.getPageState());
        }
        if (roomInfo.hasTeamScoreState()) {
            teamScoreState = new TeamScoreState().fromProto(roomInfo.getTeamScoreState());
        }
        if (roomInfo.hasFullAttendanceState()) {
            fullAttendanceState = new FullAttendanceState().fromProto(roomInfo.getFullAttendanceState());
        }
        if (roomInfo.hasKeynoteInfo()) {
            keynoteInfo = new LectureKeynoteInfoVO().fromProto(roomInfo.getKeynoteInfo());
        }
        if (roomInfo.hasPlayingState()) {
            playingState = new PlayingState().fromProto(roomInfo.getPlayingState());
        }
        // Cleared first so entries from an earlier parse do not survive. An empty repeated field
        // in the proto therefore leaves the list empty.
        globalWidgetStates.clear();
        for (CommonProto.WidgetStateProto element : roomInfo.getGlobalWidgetStatesList()) {
            globalWidgetStates.add(new WidgetState().fromProto(element));
        }
        
        return this;
    }

    /**
     * Returns an unbuilt builder so callers can adjust it before build; RoomSnapshot.serialize
     * embeds the built result as its nested room info.
     */
    public UserDatasProto.RoomInfoProto.Builder toBuilder() {
        UserDatasProto.RoomInfoProto.Builder builder = UserDatasProto.RoomInfoProto.newBuilder();
        if (null != membership) {
            builder.setMembership(membership.toBuilder().build());
        }
        if (-1 != startTime) {
            builder.setStartTime(startTime);
        }
        if (-1 != endTime) {
            builder.setEndTime(endTime);
        }
        // Both camera flags are always written, even when false.
        builder.setTeacherCameraAvailable(teacherCameraAvailable);
        builder.setTeacherVideoSending(teacherVideoSending);
        if (null != stageInfo) {
            builder.setStageInfo(stageInfo.toBuilder().build());
        }
        if (null != ballotStatistics) {
            builder.setBallotStatistics(ballotStatistics.toBuilder().build());
        }
        if (null != roomApplyMicState) {
            // Built here field by field, copying only the apply count, the on flag and the mic
            // type from the apply-mic state.
            builder.setRoomApplyMicState(UserDatasProto.RoomApplyMicStateProto.newBuilder()
                    .setApplyCount(roomApplyMicState.getApplyCount()).setOn(roomApplyMicState.isOn())
                    .setMicType(roomApplyMicState.getMicType()).build());
        }
        if (null != roomOnMicState) {
            builder.setRoomOnMicState(roomOnMicState.toProto());
        }
        if (null != pageState) {
            builder.setPageState(pageState.toProto());
        }
        if (null != allBan) {
            UserDatasProto.AllBanProto allBanProto = allBan.toProto();
            // A sub-object whose toProto yields null makes serialization fail here with
            // NullPointerException instead of writing a message without it. Team score, attendance
            // and playing state are guarded the same way below.
            if (allBanProto == null) {
                throw new NullPointerException();
            }
            builder.setAllBan(allBanProto);
        }
        if (null != teamScoreState) {
            UserDatasProto.TeamScoreStateProto teamScoreStateProto = teamScoreState.toProto();
            if (teamScoreStateProto == null) {
                throw new NullPointerException();
            }
            builder.setTeamScoreState(teamScoreStateProto);
        }
        if (null != fullAttendanceState) {
            CommonProto.FullAttendanceStateProto fullAttendanceStateProto = fullAttendanceState.toProto();
            if (fullAttendanceStateProto == null) {
                throw new NullPointerException();
            }
            builder.setFullAttendanceState(fullAttendanceStateProto);
        }
        if (null != keynoteInfo) {
            builder.setKeynoteInfo(keynoteInfo.toBuilder().build());
        }
        if (null != playingState) {
            CommonProto.PlayingStateProto playingStateProto = playingState.toProto();
            if (playingStateProto == null) {
                throw new NullPointerException();
            }
            builder.setPlayingState(playingStateProto);
        }
        // Widgets are written in list order, one repeated entry per stored state.
        for (WidgetState state : globalWidgetStates) {
            CommonProto.WidgetStateProto.Builder stateBuilder = state.toBuilder();
            builder.addGlobalWidgetStates(stateBuilder.build());
        }
        return builder;
    }

    @Override
    @Nullable
    public Membership getMembership() {
        return this.membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isTeacherCameraAvailable() {
        return teacherCameraAvailable;
    }

    public void setTeacherCameraAvailable(boolean teacherCameraAvailable) {
        this.teacherCameraAvailable = teacherCameraAvailable;
    }

    @Nullable
    public AllBan getAllBan() {
        return allBan;
    }

    public boolean isTeacherVideoSending() {
        return teacherVideoSending;
    }

    public void setTeacherVideoSending(boolean teacherVideoSending) {
        this.teacherVideoSending = teacherVideoSending;
    }

    @Override
    @Nullable
    public StageInfo getStageInfo() {
        return stageInfo;
    }

    public void setStageInfo(StageInfo stageInfo) {
        this.stageInfo = stageInfo;
    }

    public boolean isTeacherInRoom() {
        // Reports false when no membership has been received yet.
        return membership == null ? false : membership.isTeacherInRoom();
    }

    @Nullable
    public BallotStatistics getBallotStatistics() {
        return ballotStatistics;
    }

    public void setBallotStatistics(BallotStatistics ballotStatistics) {
        this.ballotStatistics = ballotStatistics;
    }

    @Nullable
    public RoomApplyMicState getRoomApplyMicState() {
        return roomApplyMicState;
    }

    public void setRoomApplyMicState(RoomApplyMicState roomApplyMicState) {
        this.roomApplyMicState = roomApplyMicState;
    }

    @Nullable
    public RoomOnMicState getRoomOnMicState() {
        return roomOnMicState;
    }

    public void setRoomOnMicState(RoomOnMicState roomOnMicState) {
        this.roomOnMicState = roomOnMicState;
    }

    @Nullable
    public TeamScoreState getTeamScoreState() {
        return teamScoreState;
    }

    public void setTeamScoreState(TeamScoreState teamScoreState) {
        this.teamScoreState = teamScoreState;
    }

    @Nullable
    public FullAttendanceState getFullAttendanceState() {
        return fullAttendanceState;
    }

    public void setFullAttendanceState(FullAttendanceState fullAttendanceState) {
        this.fullAttendanceState = fullAttendanceState;
    }

    @Nullable
    public LectureKeynoteInfoVO getKeynoteInfo() {
        return keynoteInfo;
    }

    public void setKeynoteInfo(LectureKeynoteInfoVO keynoteInfo) {
        this.keynoteInfo = keynoteInfo;
    }

    @Nullable
    @Override
    public LiveStateProvider getPlayingState() {
        return playingState;
    }

    @Override
    public void setPlayingState(LiveStateProvider playingState) {
        // The cast requires a PlayingState: any other LiveStateProvider implementation makes this
        // throw ClassCastException, while null passes through and clears the field.
        this.playingState = (PlayingState) playingState;
    }

    @NonNull
    public List<WidgetState> getGlobalWidgetStates() {
        return globalWidgetStates;
    }

    /**
     * Matches entries by widget key and merges widgetState into every stored entry whose key is
     * equal. A key with no stored match is ignored, and nothing is ever added to the list. equals
     * is called on each stored entry's key, so stored keys must be non-null.
     */
    public void updateGlobalWidgetState(WidgetState widgetState) {
        for (WidgetState storedState : globalWidgetStates) {
            if (storedState.getWidgetKey().equals(widgetState.getWidgetKey())) {
                storedState.updateWidgetState(widgetState);
            }
        }
    }
}
