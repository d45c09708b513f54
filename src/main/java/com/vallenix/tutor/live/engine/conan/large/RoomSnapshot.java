/*
 * Wraps a whole RoomInfo together with a reset flag and round-trips both through a protobuf
 * RoomSnapshotProto. parse fills this instance and returns it, and the parsed room is read back
 * through getRoomInfo.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RoomSnapshot implements IUserData
{

	private boolean reset;
	private RoomInfo roomInfo;

	/**
	 * Null means the bytes were not a valid message; other IOExceptions propagate.
	 */
	@Override
	public IUserData parse(final InputStream input) throws IOException
	{
		try
		{
			UserDatasProto.RoomSnapshotProto proto = UserDatasProto.RoomSnapshotProto.parseFrom(input);
			return fromProto(proto);
		}
		catch (InvalidProtocolBufferException e)
		{
			return null;
		}
	}

	private IUserData fromProto(final UserDatasProto.RoomSnapshotProto proto)
	{
		// Without room info in the message, roomInfo stays as it was, which is null on a fresh
		// instance.
		if (proto.hasRoomInfo())
		{
			roomInfo = new RoomInfo();
			roomInfo.fromProto(proto.getRoomInfo());
		}
		this.reset = proto.getReset();
		return this;
	}

	@Override
	public int serialize(final OutputStream output) throws IOException
	{
		UserDatasProto.RoomSnapshotProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public UserDatasProto.RoomSnapshotProto toProto()
	{
		final UserDatasProto.RoomSnapshotProto.Builder builder = UserDatasProto.RoomSnapshotProto.newBuilder();
		// A null roomInfo is left out of the message, while reset is written every time.
		if ( roomInfo != null ) builder.setRoomInfo(roomInfo.toProto());
		builder.setReset(reset);
		return builder.build();
	}

	@Override
	public int getType()
	{
		return 40009;
	}

	public RoomInfo getRoomInfo()
	{
		return roomInfo;
	}

	@Override
	public String toString() {
		return "RoomSnapshot{" + "roomInfo=" + roomInfo + ", reset=" + reset + '}';
	}
}
