/*
 * Carries the quiz id for ending a quiz, read from and written to its protobuf message. The id is
 * written only when it is greater than zero, and a missing id parses as 0. An instance with id 0
 * therefore serializes to an empty message.
 */
package com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.EndSingleQuestionQuizProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 结束问答
 * */
public class EndSingleQuestionQuiz implements IUserData {
	private long quizId;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			EndSingleQuestionQuizProto proto = EndSingleQuestionQuizProto.parseFrom(inputStream);
			if (proto.hasQuizId()) {
				this.quizId = proto.getQuizId();
			}
			return this;
		} catch (InvalidProtocolBufferException e) {
		}
		// An invalid message yields null silently; other IOExceptions are thrown to the caller.
		return null;
	}

	@Override
	public int getType() {
		return 1079;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		EndSingleQuestionQuizProto.Builder builder = EndSingleQuestionQuizProto.newBuilder();
		if (this.quizId > 0) {
			builder.setQuizId(this.quizId);
		}
		EndSingleQuestionQuizProto proto = builder.build();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}

	public long getQuizId() {
		return quizId;
	}

	@Override
	public String toString() {
		return "EndSingleQuestionQuiz{" +
			"quizId=" + quizId +
			'}';
	}
}
