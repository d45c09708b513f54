/*
 * Holds two speaking card flags, rankSupported and userInspiringOn, converted to and from
 * CommonProto.SpeakingCardConfigProto. parse decodes a stream and passes the message to fromProto,
 * and on malformed input it logs the error and returns null. serialize writes the message from
 * toProto and returns its size.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class SpeakingCardConfig implements IUserData {

    // 排名是否开启
    private boolean rankSupported;

    /**
     * Carried through fromProto and toProto, but no getter exposes it here.
     */
    private boolean userInspiringOn;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.SpeakingCardConfigProto config = CommonProto.SpeakingCardConfigProto.parseFrom(inputStream);
            return fromProto(config);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    public SpeakingCardConfig fromProto(CommonProto.SpeakingCardConfigProto config) {
        // Read without has-checks, so an absent flag becomes false.
        this.rankSupported = config.getRankSupported();
        this.userInspiringOn = config.getUserInspiringOn();
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.SpeakingCardConfigProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    public CommonProto.SpeakingCardConfigProto toProto() {
        CommonProto.SpeakingCardConfigProto.Builder builder = CommonProto.SpeakingCardConfigProto.newBuilder();
        // Both flags are always set, so false is encoded explicitly.
        builder.setRankSupported(this.rankSupported);
        builder.setUserInspiringOn(this.userInspiringOn);
        return builder.build();
    }

    @Override
    public int getType() {
        return 10011;
    }

    public boolean isRankSupported() {
        return rankSupported;
    }

}
