/*
 * Carries the quiz id for closing a quiz ranking, encoded as a protobuf message. The id is
 * optional on the wire: parse keeps 0 when it is absent, and serialize writes it only when it is
 * positive. So an id of 0 or below, for example -7, is sent empty and comes back as 0.
 */
package com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.CloseSingleQuestionQuizRankProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 关闭问答排行榜
 * */
public class CloseSingleQuestionQuizRank implements IUserData{
	private long quizId;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			CloseSingleQuestionQuizRankProto proto = CloseSingleQuestionQuizRankProto.parseFrom(inputStream);
			if (proto.hasQuizId()) {
				this.quizId = proto.getQuizId();
			}
			return this;
		} catch (InvalidProtocolBufferException e) {
		}
		// Only an invalid message gets here, and it yields null without logging.
		return null;
	}

	@Override
	public int getType() {
		return 1081;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		CloseSingleQuestionQuizRankProto.Builder builder = CloseSingleQuestionQuizRankProto.newBuilder();
		if (this.quizId > 0) {
			builder.setQuizId(this.quizId);
		}
		CloseSingleQuestionQuizRankProto proto = builder.build();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}

	public long getQuizId() {
		return quizId;
	}

	@Override
	public String toString() {
		return "CloseSingleQuestionQuizRank{" +
			"quizId=" + quizId +
			'}';
	}
}
