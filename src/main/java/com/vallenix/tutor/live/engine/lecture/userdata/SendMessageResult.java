/*
 * Carries a send-message reply of request ID, result code and an optional message ID, converting
 * it to and from SendMessageResultProto. parse fills the fields from a stream and returns this,
 * and serialize writes them back. In both directions a messageId of -1 stands for the field being
 * absent.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto.SendMessageResultProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendMessageResult implements IUserData {

    private int requestId;
    private int result;
    /**
     * -1 marks no message ID, and serialize leaves the proto field unset for it, so -1 itself can
     * never be sent as an ID.
     */
    private int messageId = -1;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            SendMessageResultProto proto = SendMessageResultProto.parseFrom(inputStream);
            this.requestId = proto.getRequestId();
            this.result = proto.getResult();
            // Resetting to -1 when the field is absent keeps a reused instance from reporting a
            // stale ID.
            messageId = proto.hasMessageId() ? proto.getMessageId() : -1;
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes yield null rather than an exception, while other IOExceptions from
            // the stream still propagate to the caller.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        SendMessageResultProto.Builder builder = SendMessageResultProto.newBuilder();
        builder.setRequestId(requestId);
        builder.setResult(result);
        if (messageId != -1) {
            builder.setMessageId(messageId);
        }
        SendMessageResultProto proto = builder.build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public int getType() {
        return 143;
    }
}
