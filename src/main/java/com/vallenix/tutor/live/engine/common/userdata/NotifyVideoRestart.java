/*
 * A signal with no fields, carried entirely by its type tag, that round-trips through an empty
 * CommonProto.NotifyVideoRestartProto. parse still decodes the stream, so malformed bytes give
 * null. serialize writes the empty message and returns its size.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NotifyVideoRestart implements IUserData {
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.NotifyVideoRestartProto resultMsg = CommonProto.NotifyVideoRestartProto.parseFrom(inputStream);
            return fromProto(resultMsg);
        } catch (InvalidProtocolBufferException e) {
        }
        // Only a malformed message gives null, and the exception is dropped without logging.
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.NotifyVideoRestartProto msg = toProto();
        msg.writeTo(outputStream);
        return msg.getSerializedSize();
    }

    public CommonProto.NotifyVideoRestartProto toProto() {
        CommonProto.NotifyVideoRestartProto.Builder builder = CommonProto.NotifyVideoRestartProto.newBuilder();
        // With no fields set the encoded message is empty, so serialize returns 0.
        return builder.build();
    }

    public NotifyVideoRestart fromProto(CommonProto.NotifyVideoRestartProto resultMsg) {
        // Nothing is copied, because no fields are read from the message.
        return this;
    }

    @Override
    public String toString() {
        return "NotifyVideoRestartProto{}";
    }

    @Override
    public int getType() {
        return 10005;
    }
}
