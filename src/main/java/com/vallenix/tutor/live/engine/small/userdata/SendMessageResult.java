/*
 * Holds the reply to a sent chat message, with its request id, result code and message id, and
 * converts it to and from SendMessageResultProto. Only getters exist, so parse alone fills the
 * fields, and a fresh instance serializes as all zeros.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class SendMessageResult implements IUserData {
    private int requestId;
    private int result;
    private int messageId;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // A malformed payload is logged and yields null. Other stream errors propagate to the
        // caller.
        try {
            UserDatasProto.SendMessageResultProto proto = UserDatasProto.SendMessageResultProto.parseFrom(inputStream);
            this.requestId = proto.getRequestId();
            // Each field is copied unconditionally, so a field missing from the payload takes the
            // proto's default.
            this.result = proto.getResult();
            this.messageId = proto.getMessageId();
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.SendMessageResultProto.Builder builder = UserDatasProto.SendMessageResultProto.newBuilder();
        builder.setRequestId(this.requestId);
        builder.setResult(this.result);
        builder.setMessageId(this.messageId);

        UserDatasProto.SendMessageResultProto proto = builder.build();
        proto.writeTo(outputStream);
        // Returns the encoded size, which equals the number of bytes writeTo emitted.
        return proto.getSerializedSize();
    }

    public int getMessageId() {
        return this.messageId;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public int getResult() {
        return this.result;
    }

    @Override
    public int getType() {
        return 1014;
    }
}
