/*
 * Tracks a speaking activity made up of a numeric state, a card id and an optional ranking Biz,
 * converted to and from CommonProto.SpeakingStateProto. parse decodes into fromProto, and
 * serialize writes the message from toBuilder and returns its size. Equality and hashing use only
 * state and cardId, so two instances that differ only in rankBiz compare equal.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class SpeakingState implements IUserData {

    /**
     * Known state codes; the state field is never checked against them, so any int read from a
     * message is kept as it is.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_PREPARING = 100;
    public static final int STATE_STARTED = 200;
    public static final int STATE_SHOW_RANK = 250;
    public static final int STATE_END = 300;

    private int state;

    private long cardId;

    private Biz rankBiz;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.SpeakingStateProto state = CommonProto.SpeakingStateProto.parseFrom(inputStream);
            return fromProto(state);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.SpeakingStateProto message = toBuilder().build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public SpeakingState fromProto(CommonProto.SpeakingStateProto state) {
        // A missing state or card id takes the protobuf default of 0, which equals STATE_NONE.
        this.state = state.getState();
        this.cardId = state.getCardId();

        // rankBiz is replaced only when present, so when the field is absent a reused instance
        // keeps its earlier value.
        if (state.hasRankBiz()) {
            rankBiz = new Biz();
            rankBiz.fromProto(state.getRankBiz());
        }
        return this;
    }

    public CommonProto.SpeakingStateProto.Builder toBuilder() {
        CommonProto.SpeakingStateProto.Builder builder = CommonProto.SpeakingStateProto.newBuilder();
        builder.setState(state);
        builder.setCardId(cardId);
        // A null rankBiz leaves the field absent.
        if (rankBiz != null) {
            builder.setRankBiz(rankBiz.toProto());
        }
        return builder;
    }

    @Override
    public int getType() {
        return 1055;
    }

    public long getCardId() {
        return cardId;
    }

    public int getState() {
        return state;
    }

    public Biz getRankBiz() {
        return rankBiz;
    }

    @Override
    public String toString() {
        return "SpeakingState{" +
                "state=" + state +
                ", cardId=" + cardId +
                ", rankBiz=" + rankBiz +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances be compared too.
        if (!(o instanceof SpeakingState)) return false;

        SpeakingState that = (SpeakingState) o;

        if (state != that.state) return false;
        return cardId == that.cardId;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses; cardId 2 and state 200 give 2*31+200 =
        // 262, and the long result is cast down to int.
        return (int) (cardId * 31L + state);
    }
}
