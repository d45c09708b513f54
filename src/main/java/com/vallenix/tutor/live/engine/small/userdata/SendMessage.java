/*
 * Carries one chat message and converts it to and from SendMessageProto. parse fills this object
 * from a proto read off a stream, and serialize builds the same proto from the fields and writes
 * it. The setters let a caller fill an outgoing message before serialize, and the getters read a
 * received one after parse. parse writes into this instance, so reusing an instance overwrites
 * every field the proto carries.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class SendMessage implements IUserData {
    public static final int FAKE_USER_ID = -5;
    private int userId;
    private String nickname;
    private String content;
    private int requestId;
    private int messageId;
    /**
     * Starts as Role.UNKNOWN so serialize can call toInt on it even if no role was set. Setting it
     * to null makes serialize throw.
     */
    private Role userRole = Role.UNKNOWN;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // A malformed payload is logged and becomes a null return. Any other IOException from the
        // stream passes to the caller.
        try {
            UserDatasProto.SendMessageProto proto = UserDatasProto.SendMessageProto.parseFrom(inputStream);
            this.userId = proto.getUserId();
            // Nickname and content are copied only when present. On a fresh object an absent field
            // therefore stays null instead of becoming the proto's default string.
            if (proto.hasNickname()) {
                this.nickname = proto.getNickname();
            }
            if (proto.hasContent()) {
                this.content = proto.getContent();
            }
            this.requestId = proto.getRequestId();
            this.messageId = proto.getMessageId();
            this.userRole = Role.fromInt(proto.getUserRole());
            return this;
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
        }
        return null;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.SendMessageProto.Builder builder = UserDatasProto.SendMessageProto.newBuilder();
        builder.setUserId(this.userId);
        // Protobuf builder setters reject null, so null strings are left out of the message
        // instead of being set.
        if (this.nickname != null) {
            builder.setNickname(this.nickname);
        }
        if (this.content != null) {
            builder.setContent(this.content);
        }
        builder.setRequestId(this.requestId);
        builder.setMessageId(this.messageId);
        builder.setUserRole(this.userRole.toInt());

        UserDatasProto.SendMessageProto proto = builder.build();
        proto.writeTo(outputStream);
        // The value returned is the byte count that writeTo just produced.
        return proto.getSerializedSize();
    }

    public String getContent() {
        return this.content;
    }

    public int getMessageId() {
        return this.messageId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public int getUserId() {
        return this.userId;
    }

    public Role getUserRole() {
        return this.userRole;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserRole(Role userRole) {
        this.userRole = userRole;
    }

    @Override
    public int getType() {
        return 1013;
    }
}
