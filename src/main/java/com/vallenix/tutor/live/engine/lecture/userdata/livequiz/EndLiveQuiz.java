/*
 * Carries a single quiz id as a protobuf message. parse reads an EndLiveQuizProto from a stream
 * into this instance through fromProto, and serialize builds one through toProto and writes it.
 * Both directions copy only the id field.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.EndLiveQuizProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndLiveQuiz implements IUserData
{
	private long id; // quizId

	@Override
	public IUserData parse(InputStream is) throws IOException
	{
		EndLiveQuizProto proto;
		try
		{
			proto = EndLiveQuizProto.parseFrom(is);
		}
		catch (InvalidProtocolBufferException e)
		{
			// A malformed message yields null rather than an exception, but other IOExceptions
			// from the stream still reach the caller.
			return null;
		}
		return fromProto(proto);

	}

	@Override
	public int serialize(OutputStream output) throws IOException
	{
		EndLiveQuizProto proto = toProto();
		proto.writeTo(output);
		// Returns the number of bytes just written, taken from the same proto instance.
		return proto.getSerializedSize();

	}

	public EndLiveQuiz fromProto(EndLiveQuizProto proto)
	{
		id = proto.getId();
		return this;
	}

	public EndLiveQuizProto toProto()
	{
		EndLiveQuizProto.Builder builder = EndLiveQuizProto.newBuilder();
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
		return "EndLiveQuiz{" +
				"id=" + id +
				'}';
	}

	@Override
	public int getType()
	{
		return 242;
	}
}
