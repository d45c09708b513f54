/*
 * Carries a single-question quiz start message of type 300 as user data. parse fills the question,
 * keynote page and quiz ids from a StartSingleQuestionQuizProto read off a stream, and serialize
 * writes them back. A field missing from the incoming message keeps the value it already had.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartSingleQuestionQuiz implements IUserData {
    private int questionId = 0;
    private int keynotePageId = 0;
    private long quizId;

    @Override
    public int getType() {
        return 300;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            UserDatasProto.StartSingleQuestionQuizProto o = UserDatasProto.StartSingleQuestionQuizProto.parseFrom(is);
            // Each field is copied only when present, so a missing field leaves the current value
            // (0 on a fresh instance) instead of resetting it.
            if (o.hasQuestionId()) questionId = o.getQuestionId();
            if (o.hasKeynotePageId()) keynotePageId = o.getKeynotePageId();
            if (o.hasQuizId()) quizId = o.getQuizId();
            return this;
        } catch (InvalidProtocolBufferException e) {
        }
        // Reached only when the bytes are not a valid message: the exception is dropped without
        // logging, and the caller gets null instead of this.
        return null;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StartSingleQuestionQuizProto.Builder builder = UserDatasProto.StartSingleQuestionQuizProto.newBuilder();
        // Only positive values are written, so a zero or negative id is omitted and reads back as
        // absent; for example, questionId 0 makes hasQuestionId false on the reading side.
        if (questionId > 0) builder.setQuestionId(questionId);
        if (keynotePageId > 0) builder.setKeynotePageId(keynotePageId);
        if (quizId > 0) builder.setQuizId(quizId);
        UserDatasProto.StartSingleQuestionQuizProto proto = builder.build();
        proto.writeTo(out);
        // Returns the byte count of the encoded message just written.
        return proto.getSerializedSize();
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getKeynotePageId() {
        return keynotePageId;
    }

    public long getQuizId() {
        return quizId;
    }

    @Override
    public String toString() {
        return "StartSingleQuestionQuiz{" +
                "questionId=" + questionId +
                ", keynotePageId=" + keynotePageId +
                ", quizId=" + quizId +
                '}';
    }
}
