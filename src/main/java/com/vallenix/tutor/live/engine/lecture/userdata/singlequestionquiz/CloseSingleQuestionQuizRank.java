/*
 * Carries a question id and a quiz id, parsed from and serialised to a
 * CloseSingleQuestionQuizRankProto. Unlike the live-quiz classes, parse copies fields directly
 * onto this instance inside the try block. serialize also builds the message itself, with no
 * separate proto conversion methods.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.CloseSingleQuestionQuizRankProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CloseSingleQuestionQuizRank implements IUserData
{
    private int questionId;
    private long quizId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException
    {
        CloseSingleQuestionQuizRankProto proto = null;
        try
        {
            proto = CloseSingleQuestionQuizRankProto.parseFrom(inputStream);
            // Each field is copied only when it is present, so a reused instance keeps its earlier
            // values for any missing fields.
            if (proto.hasQuestionId())
            {
                questionId = proto.getQuestionId();
            }

            if (proto.hasQuizId())
            {
                quizId = proto.getQuizId();
            }

            // Returns the instance it was called on, not a new object.
            return this;
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException
    {
        CloseSingleQuestionQuizRankProto.Builder builder = CloseSingleQuestionQuizRankProto.newBuilder();
        // Ids of 0 or below are omitted. A message with neither field set still serialises,
        // producing an empty payload of size 0.
        if (questionId > 0)
        {
            builder.setQuestionId(questionId);
        }

        if (quizId > 0)
        {
            builder.setQuizId(quizId);
        }

        CloseSingleQuestionQuizRankProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public int getQuestionId()
    {
        return questionId;
    }

    public long getQuizId()
    {
        return quizId;
    }

    @Override
    public String toString()
    {
        return "CloseSingleQuestionQuizRank{" +
                "questionId=" + questionId +
                ", quizId=" + quizId +
                '}';
    }

    @Override
    public int getType()
    {
        return 305;
    }
}
