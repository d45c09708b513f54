/*
 * Carries a question id and a quiz id for a statistics-updated notice in a single-question quiz,
 * read from and written to a SingleQuestionQuizStatisticsUpdatedProto. parse copies the fields
 * that are present into this instance and returns it, or returns null when the bytes are not a
 * valid message. serialize omits ids of 0 or below and returns the number of bytes written.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SingleQuestionQuizStatisticsUpdatedProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SingleQuestionQuizStatisticsUpdated implements IUserData
{
    /**
     * An explicit 0, matching the Java default and the value that serialize treats as missing.
     */
    private int questionId = 0;
    private long quizId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException
    {
        SingleQuestionQuizStatisticsUpdatedProto proto = null;
        try
        {
            proto = SingleQuestionQuizStatisticsUpdatedProto.parseFrom(inputStream);
            // Presence checks keep the existing values when a field is absent, which means 0 on a
            // fresh instance.
            if (proto.hasQuestionId())
            {
                questionId = proto.getQuestionId();
            }

            if (proto.hasQuizId())
            {
                quizId = proto.getQuizId();
            }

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
        SingleQuestionQuizStatisticsUpdatedProto.Builder builder = SingleQuestionQuizStatisticsUpdatedProto.newBuilder();
        if (questionId > 0)
        {
            builder.setQuestionId(questionId);
        }

        if (quizId > 0)
        {
            builder.setQuizId(quizId);
        }

        SingleQuestionQuizStatisticsUpdatedProto proto = builder.build();
        proto.writeTo(outputStream);
        // The size of the message just written. For example, it is 0 when both ids are 0 and
        // nothing is set.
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
        return "SingleQuestionQuizStatisticsUpdated{" +
                "questionId=" + questionId +
                ", quizId=" + quizId +
                '}';
    }

    @Override
    public int getType()
    {
        return 303;
    }
}
