/*
 * Models a chat message with sender details and display extras, converted to and from the root
 * SendMessageProto. fromProto and toProto carry the content, request and message ids, sender id,
 * nickname, rich message type and role. isMy and the team, style and image fields stay on the Java
 * object only. parse fills this instance and returns it, or null for a malformed message. The
 * nested Builder assembles an outgoing message before serialize, and getSendRole turns the stored
 * int role into a Role.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SendMessage implements IUserData {

    public static final int RICH_TYPE_NORMAL = 0;
    public static final int RICH_TYPE_ICON = 2;
    public static final int FAKE_USER_ID = -5;

    public String content;
    public int    requestId;
    public int    messageId;
    /**
     * Local flag set through setMy or the Builder. toProto does not write it and fromProto does
     * not read it.
     */
    public boolean isMy;
    public int     userId;
    public String  nickname;
    public int     userRole;
    public int     teamId;
    public String  teamName;

    public int     styleType;
    public int     richMessageType;
    public String  imageResourceId;
    public int     imageWidth;
    public int     imageHeight;


    @Override
    public IUserData parse(InputStream input) throws IOException {
        try {
            UserDatasProto.SendMessageProto proto = UserDatasProto.SendMessageProto.parseFrom(input);
            return fromProto(proto);
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.SendMessageProto proto = toProto();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    /**
     * Only the seven wire fields are assigned. Local fields such as isMy keep their earlier
     * values.
     */
    public IUserData fromProto(UserDatasProto.SendMessageProto proto) {
        userId = proto.getUserId();
        nickname = proto.getNickname();
        richMessageType = proto.getRichMessageType();
        userRole = proto.getUserRole();
        content = proto.getContent();
        requestId = proto.getRequestId();
        messageId = proto.getMessageId();
        return this;
    }

    public UserDatasProto.SendMessageProto toProto() {
        UserDatasProto.SendMessageProto.Builder builder = UserDatasProto.SendMessageProto.newBuilder();
        // content and nickname must be non-null because the generated setters reject null. A
        // message from the Builder that never had setContent or setNickname called fails here.
        builder.setContent(content);
        builder.setRequestId(requestId);
        builder.setMessageId(messageId);
        builder.setUserId(userId);
        builder.setNickname(nickname);
        builder.setRichMessageType(richMessageType);
        builder.setUserRole(userRole);
        return builder.build();
    }
    public int getUserId() {
        return userId;
    }

    /**
     * Passes the raw userRole to Role.fromInt, for example 2 when the message came from the
     * Builder.
     */
    public Role getSendRole() {
        return Role.fromInt(userRole);
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    @Override
    public String toString() {
        return "SendMessage{" +
                "content='" + content + '\'' +
                ", requestId=" + requestId +
                ", messageId=" + messageId +
                ", isMy=" + isMy +
                ", userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", userRole=" + userRole +
                ", teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", styleType=" + styleType +
                ", richMessageType=" + richMessageType +
                ", imageResourceId='" + imageResourceId + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }

    @Override
    public int getType() {
        // Fixed code, the same for every instance and unaffected by any field of the message.
        return 142;
    }

    /**
     * Fluent helper that fills one SendMessage in place. The role starts at 2 and every other
     * field at its Java default until a setter runs.
     */
    public static class Builder {
        private SendMessage message;

        public Builder() {
            message = new SendMessage();
            message.userRole = 2;
        }

        /**
         * Hands back the same instance on every call, so setters called after build still change
         * the returned message.
         */
        public SendMessage build() {
            return message;
        }

        public Builder setRequestId(int requestId) {
            message.requestId = requestId;
            return this;
        }

        public Builder setContent(final String content) {
            message.content = content;
            return this;
        }

        public Builder setNickname(String nickname) {
            message.nickname = nickname;
            return this;
        }

        public Builder setUserId(int userId) {
            message.userId = userId;
            return this;
        }

        /**
         * Sets only the local flag, so the value does not reach the serialized message.
         */
        public Builder setMy(final boolean isMy) {
            message.isMy = isMy;
            return this;
        }

        public Builder setRichMessageType(int richMessageType) {
            message.richMessageType = richMessageType;
            return this;
        }
    }
}
