/*
 * Holds a question id, a quiz id and a JSON meta string, read from and written to a
 * SingleQuestionQuizRankUpdatedProto. parse assigns fields in place. serialize writes only ids
 * above 0 and meta that is not empty. getRankVersion decodes meta into a QuizRankUpdatedMeta on
 * its first call and reuses that cached object afterwards.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SingleQuestionQuizRankUpdatedProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import unnamed.StrUtils;

public class SingleQuestionQuizRankUpdated implements IUserData
{
    private int questionId = 0;
    private long quizId;
    private String meta;
    /**
     * Filled lazily by getRankVersion. parse never resets it, so it holds whichever meta was
     * decoded first.
     */
    private QuizRankUpdatedMeta quizRankUpdatedMeta;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException
    {
        SingleQuestionQuizRankUpdatedProto proto = null;
        try
        {
            proto = SingleQuestionQuizRankUpdatedProto.parseFrom(inputStream);
            if (proto.hasQuestionId())
            {
                questionId = proto.getQuestionId();
            }

            if (proto.hasQuizId())
            {
                quizId = proto.getQuizId();
            }

            // An absent meta leaves the field unchanged, which is null on a fresh instance.
            if (proto.hasMeta())
            {
                meta = proto.getMeta();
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
        SingleQuestionQuizRankUpdatedProto.Builder builder = SingleQuestionQuizRankUpdatedProto.newBuilder();
        if (questionId > 0)
        {
            builder.setQuestionId(questionId);
        }

        if (quizId > 0)
        {
            builder.setQuizId(quizId);
        }

        // Both null and empty meta are omitted, so hasMeta() is false after a round trip in either
        // case.
        if (StrUtils.isNotEmpty(meta))
        {
            builder.setMeta(meta);
        }

        SingleQuestionQuizRankUpdatedProto proto = builder.build();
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

    public String getMeta()
    {
        return meta;
    }

    public int getRankVersion()
    {
        // Decoding runs only when nothing is cached and meta has text. Once a result is cached,
        // later calls skip the JSON work.
        if (quizRankUpdatedMeta == null && StrUtils.isNotEmpty(meta))
        {
            quizRankUpdatedMeta = JsonUtils.fromJson(meta, QuizRankUpdatedMeta.class);
        }

        // Returns 0 both when meta is missing and when decoding gives null, so callers cannot tell
        // these cases apart from a real version 0.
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
        return "SingleQuestionQuizRankUpdated{" +
                "questionId=" + questionId +
                ", quizId=" + quizId +
                ", meta=" + meta +
                '}';
    }

    @Override
    public int getType()
    {
        return 304;
    }
}
