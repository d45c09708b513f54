/*
 * Holds a room's user count and teacher-online flag and copies them to and from a protobuf
 * MembershipProto. Callers read the flag through IMemberShip as isTeacherInRoom.
 */
package com.vallenix.tutor.live.engine.conan.large;

import com.vallenix.live.proto.userdata.conan.large.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IMemberShip;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Membership
		implements IUserData, IMemberShip
{
	public int userCount;
	public boolean teacherOnline;

	@Override
	public int getType()
	{
		return 40004;
	}

	@Override
	public IUserData parse(final InputStream input)
			throws IOException
	{
		// Malformed bytes give null; other stream failures escape as IOException.
		try
		{
			final UserDatasProto.MembershipProto proto = UserDatasProto.MembershipProto.parseFrom(input);
			return fromProto(proto);
		}
		catch (final InvalidProtocolBufferException e)
		{
			return null;
		}
	}

	/**
	 * Both fields are overwritten on every call, so values missing from the message arrive as the
	 * message's defaults.
	 */
	public IUserData fromProto(final UserDatasProto.MembershipProto proto)
	{
		userCount = proto.getUserCount();
		teacherOnline = proto.getTeacherOnline();
		return this;
	}

	@Override
	public int serialize(final OutputStream output)
			throws IOException
	{
		final UserDatasProto.MembershipProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public UserDatasProto.MembershipProto toProto()
	{
		final UserDatasProto.MembershipProto.Builder builder = UserDatasProto.MembershipProto.newBuilder();
		builder.setTeacherOnline(teacherOnline);
		builder.setUserCount(userCount);
		return builder.build();
	}

	@Override
	public String toString()
	{
		return "Membership{" + "userCount=" + userCount + ", teacherOnline=" + teacherOnline + '}';
	}

	/**
	 * Reports the teacherOnline value that fromProto or a direct assignment last stored, or false
	 * on a fresh instance.
	 */
	@Override
	public boolean isTeacherInRoom()
	{
		return teacherOnline;
	}
}
