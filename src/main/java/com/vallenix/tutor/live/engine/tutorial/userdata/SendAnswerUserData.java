/*
 * Converts an answer submission, made of a question id, answer text and elapsed time, to and from
 * the SendAnswerProto protobuf message. parse fills this instance from a stream and returns it,
 * and serialize writes the fields back out and returns the byte count.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendAnswerUserData implements IUserData {
	private int questionId;
	/**
	 * Starts empty, and setAnswer maps null to empty, so serialize can hand it to the builder.
	 */
	private String answer = "";
    private int elapsedTime;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.SendAnswerProto r;
        try {
            // A malformed message yields null with the fields untouched; other I/O failures
            // propagate.
            r = UserDatasProto.SendAnswerProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        this.questionId = r.getQuestionId();
        this.answer = r.getAnswer();
        // An absent elapsed time reads as 0, while question id and answer take the proto getters'
        // own defaults.
        this.elapsedTime = r.hasElapsedTime() ? r.getElapsedTime() : 0;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
    	UserDatasProto.SendAnswerProto.Builder builder = UserDatasProto.SendAnswerProto.newBuilder();
    	builder.setQuestionId(this.questionId);
    	String answer = this.answer;
    	if (answer == null) {
    	    throw new NullPointerException();
    	}
    	// mark the answer field as present and store it
    	builder.setAnswer(answer);
    	builder.setElapsedTime(this.elapsedTime);
        UserDatasProto.SendAnswerProto r = builder.build();
        r.writeTo(out);
        // Reports the number of bytes writeTo just wrote.
        return r.getSerializedSize();
    }

	@Override
	public String toString() {
		return "SendAnswerUserData{" +
		"questionId=" + questionId +
		", answer=" + answer +
		", elapsedTime=" + elapsedTime +
        '}';
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer == null ? "" : answer;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    @Override
    public int getType() {
		return 14;
	}
}
