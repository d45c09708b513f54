/*
 * Converts a chat message, with sender user id, text content, request id and message id, to and
 * from the SendMessageProto protobuf message. parse fills this instance and returns it, and
 * serialize writes the fields and returns the byte count.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendMessageUserData implements IUserData {
	private int userId;
	/**
	 * Held non-null: the initial value is empty and setContent maps null to empty, which serialize
	 * relies on.
	 */
	private String content = "";
	private int requestId;
    private int messageId;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.SendMessageProto r;
        try {
            // On malformed input parse returns null and the fields keep their old values.
            r = UserDatasProto.SendMessageProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        this.userId = r.getUserId();
        this.content = r.getContent();
        // Absent request and message ids read as 0, matching serialize, which skips them when they
        // are 0.
        this.requestId = r.hasRequestId() ? r.getRequestId() : 0;
        this.messageId = r.hasMessageId() ? r.getMessageId() : 0;
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.SendMessageProto.Builder builder = UserDatasProto.SendMessageProto.newBuilder();
        // setUserId returns the builder itself, so contentBuilder and builder are one object and
        // the content lands in the same message.
        UserDatasProto.SendMessageProto.Builder contentBuilder = builder.setUserId(this.userId);
        String content = this.content;
        if (content == null) {
            throw new NullPointerException();
        }
        // mark the content field as present and store it
        contentBuilder.setContent(content);
        // Zero ids are left out. For example, request id 0 and message id 5 write only the message
        // id, and parsing that gives back 0 and 5.
        if(this.requestId != 0)
            builder.setRequestId(this.requestId);
        if(this.messageId != 0)
            builder.setMessageId(this.messageId);
        UserDatasProto.SendMessageProto r = builder.build();
        r.writeTo(out);
        return r.getSerializedSize();
    }
    
    @Override
    public String toString() {
        return "SendMessageUserData{" +
        "userId=" + userId +
        ", content=" + content +
        ", requestId=" + requestId +
        ", messageId=" + messageId +
        '}';
    }
    
    public int getUserId() {
        return userId;
    }
	
    public void setUserId(int userId) {
        this.userId = userId;
    }
    
    public String getContent() {
        return content;
    }
	
    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }
    
    public int getRequestId() {
        return requestId;
    }
	
    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
    
    public int getMessageId() {
    	return messageId;
    }
    
    public void setMessageId(int messageId) {
    	this.messageId = messageId;
    }

    @Override
    public int getType() {
		return 7;
	}
}
