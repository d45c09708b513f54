/*
 * Holds three pieces of microphone state for a user, onMic, applied and applyIndex, and converts
 * them to and from UserMicStateProto. parse returns null on malformed input and otherwise
 * delegates to fromProto; serialize writes the message from toProto and returns its size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserMicState implements IUserData {
    public boolean onMic;
    public boolean applied;
    public int applyIndex;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.UserMicStateProto proto;
        try {
            proto = UserDatasProto.UserMicStateProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.UserMicStateProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * All three fields are overwritten, and unset proto fields give false or 0.
     */
    public IUserData fromProto(final UserDatasProto.UserMicStateProto proto) {
        onMic = proto.getOnMic();
        applied = proto.getApplied();
        applyIndex = proto.getApplyIndex();
        return this;
    }

    /**
     * The setters run in a different order from fromProto, which does not change the encoded
     * message because each setter only stores its own field.
     */
    public UserDatasProto.UserMicStateProto toProto() {
        UserDatasProto.UserMicStateProto.Builder builder =
                UserDatasProto.UserMicStateProto.newBuilder();
        builder.setApplied(applied);
        builder.setApplyIndex(applyIndex);
        builder.setOnMic(onMic);
        return builder.build();
    }

    /**
     * 50211 marks this microphone state record.
     */
    @Override
    public int getType() {
        return 50211;
    }

}
