/*
 * Reads and writes an EndSingleQuestionQuizProto holding a question id and a quiz id. parse fills
 * this instance in place and returns it, or returns null for malformed bytes. serialize writes
 * only ids above 0 and reports the encoded size. The class has getters but no setters, so its
 * values come only from parse or from the field defaults.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.EndSingleQuestionQuizProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EndSingleQuestionQuiz implements IUserData
{
    /**
     * Stays 0 when the message has no question id, and serialize treats 0 as unset.
     */
    private int questionId = 0;
    private long quizId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException
    {
        EndSingleQuestionQuizProto proto = null;
        try
        {
            proto = EndSingleQuestionQuizProto.parseFrom(inputStream);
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
            // On malformed input, parseFrom throws before any field is assigned, so the instance
            // is unchanged when null is returned.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException
    {
        EndSingleQuestionQuizProto.Builder builder = EndSingleQuestionQuizProto.newBuilder();
        if (questionId > 0)
        {
            builder.setQuestionId(questionId);
        }

        // The same rule applies as for questionId. A quizId of 0 is dropped, so hasQuizId() is
        // false in the resulting message.
        if (quizId > 0)
        {
            builder.setQuizId(quizId);
        }

        EndSingleQuestionQuizProto proto = builder.build();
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
        return "EndSingleQuestionQuiz{" +
                "questionId=" + questionId +
                ", quizId=" + quizId +
                '}';
    }

    @Override
    public int getType()
    {
        return 301;
    }
}
