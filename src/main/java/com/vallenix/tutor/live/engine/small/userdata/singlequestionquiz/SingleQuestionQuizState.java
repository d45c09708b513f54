/*
 * Holds the state of one quiz (id, state, availability flag, a Biz block and start time) and maps
 * it to and from its protobuf message. parse and serialize go through fromProto and toProto, which
 * treat each field as optional. Unset values are marked by 0 for the id, State.UNKNOWN for the
 * state and null for availability and Biz, and a field holding its marker is not written out.
 */
package com.vallenix.tutor.live.engine.small.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.Biz;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.ISingleQuestionQuizState;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.SingleQuestionQuizStateProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 问答的状态. */
public class SingleQuestionQuizState implements IUserData, ISingleQuestionQuizState {
	private long quizId;
	private State state = State.UNKNOWN;
	/**
	 * A boxed Boolean, so that "not sent" stays separate from false inside this object.
	 */
	private Boolean available = null;
	private Biz biz;
	private long startTime;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			SingleQuestionQuizStateProto proto = SingleQuestionQuizStateProto.parseFrom(inputStream);
			return fromProto(proto);
		} catch (InvalidProtocolBufferException e) {
		}
		return null;
	}

	/**
	 * Overwrites only the fields present in the message; absent fields keep what this instance
	 * already holds.
	 */
	public SingleQuestionQuizState fromProto(SingleQuestionQuizStateProto proto) {
		if (proto.hasQuizId()) {
			this.quizId = proto.getQuizId();
		}
		if (proto.hasState()) {
			this.state = State.fromValue(proto.getState());
		}
		if (proto.hasAvailable()) {
			this.available = proto.getAvailable();
		}
		if (proto.hasBiz()) {
			// A new Biz is built on each parse rather than updating the previous one.
			this.biz = (new Biz()).fromProto(proto.getBiz());
		}
		if (proto.hasStartTime()) {
			this.startTime = proto.getStartTime();
		}
		return this;
	}

	public SingleQuestionQuizStateProto toProto() {
		SingleQuestionQuizStateProto.Builder builder = SingleQuestionQuizStateProto.newBuilder();
		if (this.quizId > 0) {
			builder.setQuizId(this.quizId);
		}
		if (this.state != State.UNKNOWN) {
			builder.setState(this.state.getValue());
		}
		if (this.available != null) {
			builder.setAvailable(this.available);
		}
		if (this.biz != null) {
			builder.setBiz(this.biz.toProto());
		}
		// Written every time, so the receiver sees a start time even when it is 0, unlike the
		// other fields.
		builder.setStartTime(this.startTime);
		return builder.build();
	}

	@Override
	public int getType() {
		return 1076;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		SingleQuestionQuizStateProto proto = this.toProto();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}

	@Override
	public long getQuizId() {
		return quizId;
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public Boolean getAvailable() {
		// Reports false for an unset flag, so callers cannot tell unset from false through this
		// getter.
		return available == null ? false : available;
	}

	@Override
	public Biz getBiz() {
		return biz;
	}

	@Override
	public long getStartTime() {
		return this.startTime;
	}

}
