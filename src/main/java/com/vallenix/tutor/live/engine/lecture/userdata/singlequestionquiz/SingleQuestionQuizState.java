/*
 * Holds the state of a single-question quiz: question and quiz ids, a State value, an older
 * availability flag, an insertable flag, a start time and a nested Biz. These are mapped to and
 * from a SingleQuestionQuizStateProto. parse delegates to fromProto, which copies only the fields
 * present in the message. toProto writes a field only when it differs from its unset marker (0,
 * State.UNKNOWN or null), except startTime, which is always written. Several getters implement
 * interface methods.
 */
package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.engine.common.userdata.Biz;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.ISingleQuestionQuizState;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SingleQuestionQuizStateProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SingleQuestionQuizState implements IUserData, ISingleQuestionQuizState
{
    private int questionId = 0;
    /**
     * UNKNOWN marks a state that was never received, and toProto omits it.
     */
    private State state = State.UNKNOWN;
    @Deprecated
    private Boolean available = null;
    private long quizId;
    /**
     * Also boxed. Unlike available, its getter returns null when the message lacked the field.
     */
    private Boolean insertable;
    private long startTime;
    private Biz biz;

    @Override
    public IUserData parse(InputStream is) throws IOException
    {
        SingleQuestionQuizStateProto proto;
        try
        {
            proto = SingleQuestionQuizStateProto.parseFrom(is);
        }
        catch (InvalidProtocolBufferException e)
        {
            return null;
        }
        return fromProto(proto);

    }

    public SingleQuestionQuizState fromProto(SingleQuestionQuizStateProto proto)
    {
        if (proto.hasQuestionId())
        {
            questionId = proto.getQuestionId();
        }
        if (proto.hasState())
        {
            state = State.fromValue(proto.getState());
        }
        if (proto.hasAvailable())
        {
            available = proto.getAvailable();
        }
        if (proto.hasQuizId())
        {
            quizId = proto.getQuizId();
        }
        if (proto.hasInsertable())
        {
            insertable = proto.getInsertable();
        }
        if (proto.hasStartTime())
        {
            startTime = proto.getStartTime();
        }
        if (proto.hasBiz())
        {
            // A new Biz is built for each message that carries one, replacing any earlier object.
            biz = new Biz().fromProto(proto.getBiz());
        }

        return this;
    }

    public SingleQuestionQuizStateProto toProto()
    {
        SingleQuestionQuizStateProto.Builder builder = SingleQuestionQuizStateProto.newBuilder();
        if (questionId > 0)
        {
            builder.setQuestionId(questionId);
        }
        if (state != State.UNKNOWN)
        {
            builder.setState(state.getValue());
        }
        if (available != null)
        {
            builder.setAvailable(available);
        }
        if (quizId > 0)
        {
            builder.setQuizId(quizId);
        }
        if (insertable != null)
        {
            builder.setInsertable(insertable);
        }
        // Written even when it is 0, unlike the id fields.
        builder.setStartTime(startTime);
        if (biz != null)
        {
            builder.setBiz(biz.toProto());
        }

        return builder.build();
    }

    @Override
    public int serialize(OutputStream output) throws IOException
    {
        SingleQuestionQuizStateProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public int getQuestionId()
    {
        return questionId;
    }

    @Override
    public State getState()
    {
        return state;
    }

    @Override
    @Deprecated
    public Boolean getAvailable()
    {
        // Null is reported as false, so this getter never returns null.
        return available == null ? false : available;
    }

    @Override
    public long getQuizId()
    {
        return quizId;
    }

    public Boolean getInsertable()
    {
        return insertable;
    }

    @Override
    public long getStartTime()
    {
        return startTime;
    }

    @Override
    public Biz getBiz()
    {
        return biz;
    }

    @Override
    public int getType()
    {
        return 302;
    }
}
