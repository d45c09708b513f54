/*
 * Starts a quiz, carrying the quiz id and an optional keynote page index in a protobuf message.
 * Both fields follow the same rule: parse sets them only when present, and serialize writes them
 * only when positive. For example, quizId 12 with page 0 is sent with the id alone and parses back
 * with page 0.
 */
package com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.StartSingleQuestionQuizProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 开始问答
 * */
public class StartSingleQuestionQuiz implements IUserData{
	private long quizId;
	/**
	 * keynote 页面下标，大于0时才写入
	 * */
	private int keynotePageId = 0;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			StartSingleQuestionQuizProto proto = StartSingleQuestionQuizProto.parseFrom(inputStream);
			if (proto.hasQuizId()) {
				this.quizId = proto.getQuizId();
			}
			if (proto.hasKeynotePageId()) {
				this.keynotePageId = proto.getKeynotePageId();
			}
			return this;
		} catch (InvalidProtocolBufferException e) {
		}
		// Invalid bytes give null without logging; other IOExceptions propagate.
		return null;
	}

	@Override
	public int getType() {
		return 1078;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		StartSingleQuestionQuizProto.Builder builder = StartSingleQuestionQuizProto.newBuilder();
		if (this.quizId > 0) {
			builder.setQuizId(this.quizId);
		}
		if (this.keynotePageId > 0) {
			// A page index of 0 is the default, so a receiver cannot tell page 0 from "no page"
			// and reads 0 in both cases.
			builder.setKeynotePageId(this.keynotePageId);
		}
		StartSingleQuestionQuizProto proto = builder.build();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}

	public long getQuizId() {
		return quizId;
	}

	public int getKeynotePageId() {
		return keynotePageId;
	}

	@Override
	public String toString() {
		return "StartSingleQuestionQuiz{" +
			"keynotePageId=" + keynotePageId +
			", quizId=" + quizId +
			'}';
	}
}
