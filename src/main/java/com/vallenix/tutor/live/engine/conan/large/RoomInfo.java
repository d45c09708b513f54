/*
 * Aggregates a room's state into one object that round-trips through a protobuf RoomInfoProto.
 * fromProto builds a fresh child object for each sub-message that is present and fills it through
 * that child's own fromProto, and toProto asks each non-null child for its message in turn.
 * Optional parts stay null when absent, the two widget lists start empty, and the start and end
 * times are copied every time. Through IRoomInfo it hands out the playing state, membership, stage
 * info and start time, and a few helpers reach into the teacher record to read or change its
 * camera and video flags.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.AllBanState;
import com.vallenix.tutor.live.engine.conan.KeynoteInfo;
import com.vallenix.tutor.live.engine.conan.PageGroupState;
import com.vallenix.tutor.live.engine.conan.PageState;
import com.vallenix.tutor.live.engine.conan.RoomApplyMicState;
import com.vallenix.tutor.live.engine.conan.RoomOnMicState;
import com.vallenix.tutor.live.engine.conan.StageInfo;
import com.vallenix.tutor.live.engine.conan.common.PlayingState;
import com.vallenix.tutor.live.engine.conan.widget.WidgetConfig;
import com.vallenix.tutor.live.engine.conan.widget.WidgetState;
import com.vallenix.tutor.live.engine.interfaces.IMemberShip;
import com.vallenix.tutor.live.engine.interfaces.IRoomInfo;
import com.vallenix.tutor.live.engine.interfaces.IStageInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveStateProvider;

public class RoomInfo
		implements IUserData, IRoomInfo
{

	/**
	 * Null until a message with teacher info is parsed or the setter is used; the camera and video
	 * helpers below check for that.
	 */
	public TeacherInfo teacherInfoproto;
	public Membership membership;
	public StageInfo stageInfo;
	public KeynoteInfo keynoteInfo;
	public PageState pageState;
	public PageGroupState pageGroupState;
	/**
	 * Created empty for each instance so that fromProto and toProto can loop over it without a
	 * null check; a null list passed to the setter would make toProto throw NullPointerException.
	 */
	public List<WidgetState> globalWidgetState = new ArrayList<WidgetState>();
	public List<WidgetConfig> globalWidgetConfig = new ArrayList<WidgetConfig>();
	public PlayingState playingState;
	public long startTime;
	public long endTime;
	public AllBanState allBanState;
	public RoomOnMicState roomOnMicState;// 连麦时会用到
	public RoomApplyMicState roomApplyMicState;// 连麦时会用到


	/**
	 * Returns null for a malformed message; other IOExceptions propagate.
	 */
	@Override
	public IUserData parse(final InputStream input)
			throws IOException
	{
		try
		{
			final UserDatasProto.RoomInfoProto proto = UserDatasProto.RoomInfoProto.parseFrom(input);
			return fromProto(proto);
		}
		catch (final InvalidProtocolBufferException e)
		{
			return null;
		}
	}

	@Override
	public int serialize(final OutputStream output)
			throws IOException
	{
		final UserDatasProto.RoomInfoProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	/**
	 * Parsing into an object that already holds data merges rather than replaces: absent
	 * sub-messages leave existing children untouched, and widget entries are added after those
	 * already in the lists.
	 */
	public IUserData fromProto(final UserDatasProto.RoomInfoProto proto)
	{
		// Each has-check leaves an absent sub-message as null rather than as an empty child, so
		// toProto later omits it as well.
		if (proto.hasTeacherInfoproto())
		{
			teacherInfoproto = new TeacherInfo();
			teacherInfoproto.fromProto(proto.getTeacherInfoproto());
		}
		if (proto.hasMembership())
		{
			membership = new Membership();
			membership.fromProto(proto.getMembership());
		}
		if (proto.hasStageInfo())
		{
			stageInfo = new StageInfo();
			stageInfo.fromProto(proto.getStageInfo());
		}
		if (proto.hasKeynoteInfo())
		{
			keynoteInfo = new KeynoteInfo();
			keynoteInfo.fromProto(proto.getKeynoteInfo());
		}
		if (proto.hasPageState())
		{
			pageState = new PageState();
			pageState.fromProto(proto.getPageState());
		}
		if (proto.hasPageGroupState())
		{
			pageGroupState = new PageGroupState();
			pageGroupState.fromProto(proto.getPageGroupState());
		}
		// The widget protos come from the root UserDatasProto package, not the large-room one
		// imported above, hence the fully qualified type.
		for (final com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetStateProto state : proto.getGlobalWidgetStateList())
		{
			WidgetState widgetState = new WidgetState();
			widgetState.fromProto(state);
			globalWidgetState.add(widgetState);
		}
		for (final com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetConfigProto state : proto.getGlobalWidgetConfigList())
		{
			WidgetConfig widgetState = new WidgetConfig();
			widgetState.fromProto(state);
			globalWidgetConfig.add(widgetState);
		}
		if (proto.hasPlayingState())
		{
			playingState = new PlayingState();
			playingState.fromProto(proto.getPlayingState());
		}
		// Scalar fields have no presence check, so a message without times sets both fields to the
		// message defaults.
		this.startTime = proto.getStartTime();
		this.endTime = proto.getEndTime();
		if(proto.hasAllBanState()){
			allBanState = new AllBanState();
			allBanState.fromProto(proto.getAllBanState());
		}
		if(proto.hasRoomOnMicState()){
			roomOnMicState = new RoomOnMicState();
			roomOnMicState.fromProto(proto.getRoomOnMicState());
		}
		if(proto.hasRoomApplyMicState()){
			roomApplyMicState = new RoomApplyMicState();
			roomApplyMicState.fromProto(proto.getRoomApplyMicState());
		}
		return this;
	}

	/**
	 * Children are emitted only when non-null, so an instance parsed from a message that lacks,
	 * for example, pageState serializes without it.
	 */
	public UserDatasProto.RoomInfoProto toProto()
	{
		final UserDatasProto.RoomInfoProto.Builder builder = UserDatasProto.RoomInfoProto.newBuilder();
		if (teacherInfoproto != null)
		{
			builder.setTeacherInfoproto(teacherInfoproto.toProto());
		}
		if (membership != null)
		{
			builder.setMembership(membership.toProto());
		}
		if (stageInfo != null)
		{
			builder.setStageInfo(stageInfo.toProto());
		}
		if (keynoteInfo != null)
		{
			builder.setKeynoteInfo(keynoteInfo.toProto());
		}
		if (pageState != null)
		{
			builder.setPageState(pageState.toProto());
		}
		if (pageGroupState != null)
		{
			builder.setPageGroupState(pageGroupState.toProto());
		}
		// Repeated fields accept builders, so each entry is added from its toBuilder result
		// without a separate build call.
		for (final WidgetState state : globalWidgetState)
		{
			builder.addGlobalWidgetState(state.toBuilder());
		}
		for (final WidgetConfig state : globalWidgetConfig)
		{
			builder.addGlobalWidgetConfig(state.toBuilder());
		}
		if (playingState != null)
		{
			builder.setPlayingState(playingState.toProto());
		}
		// Times are written even when zero, matching fromProto, which reads them unconditionally.
		builder.setStartTime(this.startTime);
		builder.setEndTime(this.endTime);
		if(allBanState != null)
			builder.setAllBanState(allBanState.toProto());
		if(roomApplyMicState != null)
			builder.setRoomApplyMicState(roomApplyMicState.toProto());
		if(roomOnMicState != null)
			builder.setRoomOnMicState(roomOnMicState.toProto());
		return builder.build();
	}

	@Override
	public int getType()
	{
		return 40003;
	}

	@Override
	public String toString()
	{
		return "RoomInfo{" + "teacherInfoproto=" + teacherInfoproto + ", membership=" + membership + ", stageInfo="
				+ stageInfo + ", keynoteInfo=" + keynoteInfo + ", pageState=" + pageState + ", pageGroupState="
				+ pageGroupState + ", globalWidgetState=" + globalWidgetState + ", globalWidgetConfig="
				+ globalWidgetConfig + ", playingState=" + playingState + ", startTime=" + startTime + ", endTime="
				+ endTime + ", allBanState=" + allBanState + ", roomApplyMicState=" + roomApplyMicState
				+ ", roomOnMicState=" + roomOnMicState + '}';
	}

	/**
	 * Returns the PlayingState typed as LiveStateProvider, which PlayingState implements; null
	 * when none was parsed or set.
	 */
	@Override
	public LiveStateProvider getPlayingState()
	{
		return playingState;
	}

	/**
	 * Casts the argument to PlayingState, so passing any other LiveStateProvider throws
	 * ClassCastException; a null argument is stored as null.
	 */
	@Override
	public void setPlayingState(final LiveStateProvider state)
	{
		this.playingState = (PlayingState) state;

	}

	/**
	 * Membership implements IMemberShip, so the stored object is returned as it is, possibly null.
	 */
	@Override
	public IMemberShip getMembership()
	{
		return membership;
	}

	@Override
	public long getStartTime()
	{
		return startTime;
	}

	@Override
	public void setStartTime(final long startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * Returns the stored StageInfo through the IStageInfo interface, or null if there is none.
	 */
	@Override
	public IStageInfo getStageInfo()
	{
		return stageInfo;
	}

	public TeacherInfo getTeacherInfoproto()
	{
		return teacherInfoproto;
	}

	public void setTeacherInfoproto(final TeacherInfo teacherInfoproto)
	{
		this.teacherInfoproto = teacherInfoproto;
	}

	public void setMembership(final Membership membership)
	{
		this.membership = membership;
	}

	public void setStageInfo(final StageInfo stageInfo)
	{
		this.stageInfo = stageInfo;
	}

	public KeynoteInfo getKeynoteInfo()
	{
		return keynoteInfo;
	}

	public void setKeynoteInfo(final KeynoteInfo keynoteInfo)
	{
		this.keynoteInfo = keynoteInfo;
	}

	public PageState getPageState()
	{
		return pageState;
	}

	public void setPageState(final PageState pageState)
	{
		this.pageState = pageState;
	}

	public PageGroupState getPageGroupState()
	{
		return pageGroupState;
	}

	public void setPageGroupState(final PageGroupState pageGroupState)
	{
		this.pageGroupState = pageGroupState;
	}

	public List<WidgetState> getGlobalWidgetState()
	{
		return globalWidgetState;
	}

	/**
	 * Stores the caller's list itself, so later changes through either reference show up in both
	 * places and in toProto.
	 */
	public void setGlobalWidgetState(final List<WidgetState> globalWidgetState)
	{
		this.globalWidgetState = globalWidgetState;
	}

	public List<WidgetConfig> getGlobalWidgetConfig()
	{
		return globalWidgetConfig;
	}

	public void setGlobalWidgetConfig(final List<WidgetConfig> globalWidgetConfig)
	{
		this.globalWidgetConfig = globalWidgetConfig;
	}

	/**
	 * Overload taking the concrete type: calls with a PlayingState argument resolve here, while
	 * those typed as LiveStateProvider go through the cast above.
	 */
	public void setPlayingState(final PlayingState playingState)
	{
		this.playingState = playingState;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setEndTime(final long endTime)
	{
		this.endTime = endTime;
	}

	public AllBanState getAllBanState() {
		return allBanState;
	}

	public void setAllBanState(AllBanState allBanState) {
		this.allBanState = allBanState;
	}

	public RoomApplyMicState getRoomApplyMicState() {
		return roomApplyMicState;
	}

	public void setRoomApplyMicState(RoomApplyMicState roomApplyMicState) {
		this.roomApplyMicState = roomApplyMicState;
	}

	public RoomOnMicState getRoomOnMicState() {
		return roomOnMicState;
	}

	public void setRoomOnMicState(RoomOnMicState roomOnMicState) {
		this.roomOnMicState = roomOnMicState;
	}

	/**
	 * Does nothing when the teacher info or its userInfo is missing, so the flag only changes on a
	 * record that already exists.
	 */
	public void setTeacherCameraAvailable(boolean cameraAvailable) {
		if (teacherInfoproto != null && teacherInfoproto.userInfo != null) {
			teacherInfoproto.userInfo.cameraAvailable = cameraAvailable;
		}
	}

	/**
	 * Returns false, the same as an explicit false, when there is no teacher record to read from.
	 */
	public boolean getTeacherCameraAvailable() {
		if (teacherInfoproto != null && teacherInfoproto.userInfo != null) {
			return teacherInfoproto.userInfo.cameraAvailable;
		}
		return false;
	}

	/**
	 * Like the camera setter, this is a silent no-op without a teacher record and its userInfo.
	 */
	public void setTeacherVideoSending(boolean videoSending) {
		if (teacherInfoproto != null && teacherInfoproto.userInfo != null) {
			teacherInfoproto.userInfo.videoSending = videoSending;
		}
	}

	/**
	 * Falls back to false under the same null checks as the camera getter.
	 */
	public boolean getTeacherVideoSending() {
		if (teacherInfoproto != null && teacherInfoproto.userInfo != null) {
			return teacherInfoproto.userInfo.videoSending;
		}
		return false;
	}
}
