/*
 * Converts the result of a message send, a request id, a result code and a message id, to and from
 * the SendMessageResultProto protobuf message. parse fills this instance and returns it, and
 * serialize writes it and returns the byte count.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendMessageResultUserData implements IUserData {
	private int requestId;
	private int result;
    private int messageId;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.SendMessageResultProto r;
        try {
            // Malformed input returns null and leaves the fields as they were.
            r = UserDatasProto.SendMessageResultProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        this.requestId = r.getRequestId();
        this.result = r.getResult();
        // An absent message id reads as 0, the same value serialize uses to leave it out.
        this.messageId = r.hasMessageId() ? r.getMessageId() : 0;
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.SendMessageResultProto.Builder builder = UserDatasProto.SendMessageResultProto.newBuilder();
        builder.setRequestId(this.requestId);
        builder.setResult(this.result);
        // A message id of 0 is not written, so it travels as an absent field and parses back to 0.
        // Request id and result are always written, even when 0.
        if(this.messageId != 0)
            builder.setMessageId(this.messageId);
        UserDatasProto.SendMessageResultProto r = builder.build();
        r.writeTo(out);
        return r.getSerializedSize();
    }
    
    @Override
    public String toString() {
        return "SendMessageResultUserData{" +
        "requestId=" + requestId +
        ", result=" + result +
        ", messageId=" + messageId +
        '}';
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
		return 8;
	}
}
