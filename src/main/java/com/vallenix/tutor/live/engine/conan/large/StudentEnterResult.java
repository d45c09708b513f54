/*
 * Pairs the RoomInfo and the StudentState returned for an entering student and round-trips them
 * through a protobuf StudentEnterResultProto. parse hands the message to the private fromProto,
 * which builds each present part through that part's own fromProto, and toProto rebuilds the
 * message from whichever parts are non-null.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StudentEnterResult implements IUserData
{

	private RoomInfo roomInfo;
	private StudentState studentState;

	@Override
	public IUserData parse(final InputStream input) throws IOException
	{
		// A malformed message yields null; other IOExceptions still propagate.
		try
		{
			final UserDatasProto.StudentEnterResultProto proto = UserDatasProto.StudentEnterResultProto.parseFrom(input);
			return fromProto(proto);
		}
		catch (final InvalidProtocolBufferException e)
		{
			return null;
		}
	}

	private IUserData fromProto(final UserDatasProto.StudentEnterResultProto proto)
	{
		// Each part is created fresh only when present, so either getter can return null after
		// parsing.
		if (proto.hasRoomInfo())
		{
			roomInfo = new RoomInfo();
			roomInfo.fromProto(proto.getRoomInfo());
		}
		if (proto.hasStudentState())
		{
			studentState = new StudentState();
			studentState.fromProto(proto.getStudentState());
		}
		return this;
	}

	@Override
	public int serialize(final OutputStream output) throws IOException
	{
		final UserDatasProto.StudentEnterResultProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public UserDatasProto.StudentEnterResultProto toProto()
	{
		final UserDatasProto.StudentEnterResultProto.Builder builder = UserDatasProto.StudentEnterResultProto.newBuilder();
		// Null parts are omitted, so a result set up only through setStudentState serializes
		// without room info.
		if (roomInfo != null)
		{
			builder.setRoomInfo(roomInfo.toProto());
		}
		if (studentState != null)
		{
			builder.setStudentState(studentState.toProto());
		}
		return builder.build();
	}

	public void setRoomInfo(final RoomInfo roomInfo)
	{
		this.roomInfo = roomInfo;
	}

	public StudentState getStudentState()
	{
		return studentState;
	}

	public void setStudentState(final StudentState studentState)
	{
		this.studentState = studentState;
	}

	@Override
	public int getType()
	{
		return 40001;
	}

	/**
	 * Returns the object built during parsing or passed to setRoomInfo, not a copy.
	 */
	public RoomInfo getRoomInfo()
	{
		return roomInfo;
	}

	@Override
	public String toString() {
		return "StudentEnterResult{" + "roomInfo=" + roomInfo + ", studentState=" + studentState + '}';
	}
}
