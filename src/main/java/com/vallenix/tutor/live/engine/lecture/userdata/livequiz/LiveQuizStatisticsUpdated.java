/*
 * Wraps only a quiz id for a statistics-updated notice, read from and written to a
 * LiveQuizStatisticsUpdatedProto through fromProto and toProto.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.LiveQuizStatisticsUpdatedProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LiveQuizStatisticsUpdated implements IUserData
{
	private long id; // quizId

	@Override
	public IUserData parse(InputStream is) throws IOException
	{
		LiveQuizStatisticsUpdatedProto proto;
		try
		{
			proto = LiveQuizStatisticsUpdatedProto.parseFrom(is);
		}
		catch (InvalidProtocolBufferException e)
		{
			// Malformed input returns null instead of throwing. Other IOExceptions still reach the
			// caller.
			return null;
		}
		return fromProto(proto);
	}

	@Override
	public int serialize(OutputStream output) throws IOException
	{
		LiveQuizStatisticsUpdatedProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public LiveQuizStatisticsUpdated fromProto(LiveQuizStatisticsUpdatedProto proto)
	{
		// There is no presence check here, so a message without an id sets the field to the
		// proto's default value.
		id = proto.getId();
		return this;
	}

	public LiveQuizStatisticsUpdatedProto toProto()
	{
		LiveQuizStatisticsUpdatedProto.Builder builder = LiveQuizStatisticsUpdatedProto.newBuilder();
		// The id is always written, including when it is 0.
		builder.setId(id);
		return builder.build();
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	@Override
	public String toString()
	{
		return "LiveQuizStatisticsUpdated{" + "id=" + id + '}';
	}

	@Override
	public int getType()
	{
		// A fixed type code. The other live-quiz classes here use 241 to 245.
		return 244;
	}
}
