/*
 * Carries a quiz id and an integer keynote page id for a quiz start, read from and written to a
 * StartLiveQuizProto through fromProto and toProto. The id is copied in both directions without
 * conditions, while the page id is optional in both directions.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.StartLiveQuizProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartLiveQuiz implements IUserData
{
	private long id; // quizId

	private int keynotePageId; // ppt中的ID
	
	@Override
	public IUserData parse(InputStream is) throws IOException
	{
		StartLiveQuizProto proto;
		try
		{
			proto = StartLiveQuizProto.parseFrom(is);
		}
		catch (InvalidProtocolBufferException e)
		{
			return null;
		}
		return fromProto(proto);
	}

	@Override
	public int serialize(OutputStream output) throws IOException
	{
		StartLiveQuizProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public StartLiveQuiz fromProto(StartLiveQuizProto proto)
	{
		// There is no presence check, so an absent id reads as the proto default. By contrast,
		// keynotePageId below keeps its previous value when absent.
		id = proto.getId();
		if (proto.hasKeynotePageId())
		{
			keynotePageId = proto.getKeynotePageId();
		}
		
		return this;
	}

	public StartLiveQuizProto toProto()
	{
		StartLiveQuizProto.Builder builder = StartLiveQuizProto.newBuilder();
		builder.setId(id);
		// A page id of 0 or below is treated as unset and left out of the message.
		if (keynotePageId > 0)
		{
			builder.setKeynotePageId(keynotePageId);
		}
		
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
	
	public int getKeynotePageId()
	{
		return keynotePageId;
	}

	public void setKeynotePageId(int keynotePageId)
	{
		this.keynotePageId = keynotePageId;
	}

	@Override
	public String toString()
	{
		return "StartLiveQuiz{" + "id=" + id + ", keynotePageId=" + keynotePageId + '}';
	}

	@Override
	public int getType()
	{
		return 241;
	}
}
