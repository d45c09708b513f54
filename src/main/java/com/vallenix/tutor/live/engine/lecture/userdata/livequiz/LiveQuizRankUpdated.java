/*
 * Carries a quiz id and a JSON meta string, read from and written to a LiveQuizRankUpdatedProto
 * through fromProto and toProto. getRankVersion decodes meta into a QuizRankUpdatedMeta on its
 * first call and keeps that object for later calls.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.livequiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.LiveQuizRankUpdatedProto;
import com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz.QuizRankUpdatedMeta;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import unnamed.StrUtils;

public class LiveQuizRankUpdated implements IUserData
{
	private long id;
	private String meta;

	/**
	 * Filled by getRankVersion. fromProto never touches it.
	 */
	private QuizRankUpdatedMeta quizRankUpdatedMeta;

	@Override
	public IUserData parse(InputStream is) throws IOException
	{
		LiveQuizRankUpdatedProto proto = null;
		try
		{
			proto = LiveQuizRankUpdatedProto.parseFrom(is);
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
		LiveQuizRankUpdatedProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public LiveQuizRankUpdated fromProto(LiveQuizRankUpdatedProto proto)
	{
		// An absent field leaves the current value in place, so calling fromProto on a reused
		// instance keeps the old id or meta.
		if (proto.hasId())
		{
			id = proto.getId();
		}

		if (proto.hasMeta())
		{
			meta = proto.getMeta();
		}

		return this;
	}

	public LiveQuizRankUpdatedProto toProto()
	{
		LiveQuizRankUpdatedProto.Builder builder = LiveQuizRankUpdatedProto.newBuilder();

		builder.setId(id);

		// Null or empty meta is left out of the message rather than written as an empty string.
		if (StrUtils.isNotEmpty(meta))
		{
			builder.setMeta(meta);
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

	public String getMeta()
	{
		return meta;
	}

	public int getRankVersion()
	{
		// Decoding happens only when nothing is cached yet and meta has text. If meta is null or
		// empty, or decoding gives null, the method returns 0.
		if (quizRankUpdatedMeta == null && StrUtils.isNotEmpty(meta))
		{
			quizRankUpdatedMeta = JsonUtils.fromJson(meta, QuizRankUpdatedMeta.class);
		}

		if (quizRankUpdatedMeta == null)
		{
			return 0;
		}
		else
		{
			return quizRankUpdatedMeta.getLatestCorrectCountRankVersion();
		}
	}

	@Override
	public String toString()
	{
		return "LiveQuizRankUpdated{" + "id=" + id + "meta=" + meta + "}";
	}

	@Override
	public int getType()
	{
		return 245;
	}
}
