/*
 * Represents a chat message with sender, team, display style and an optional image, serialized as
 * SendMessageProto. parse fills this instance and maps absent optional fields to sentinels: -1 for
 * ids and style, 0 for team and image size, null for the nickname and empty for the team name.
 * serialize skips those sentinel values when writing. The role and rich message type have no
 * sentinel and are always written.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.lecture.common.UserEntry;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import unnamed.StrUtils;

public class SendMessage implements IUserData {

    /**
     * 假用户id
     */
    public static final int FAKE_USER_ID = -5;

    /**
     * These are the values of richMessageType; RICH_TYPE_NORMAL is also what parse uses when the
     * proto carries none.
     */
    public static final int RICH_TYPE_NORMAL = 0;

    public static final int RICH_TYPE_IMAGE = 1;

    /** 发消息方id */
    private int userId = -1;
    /** 发消息方nickname */
    private String nickname = null;
    /** 消息内容 */
    private String content = "";
    /** 请求id */
    private int requestId = -1;

    /** 消息id */
    private int messageId = -1;

    /**
     * A fresh message defaults to STUDENT, but parse sets UNKNOWN when the proto carries no role,
     * and serialize always writes the role's int value.
     */
    private Role sendRole = Role.STUDENT;

    private int teamId = 0;

    private String teamName = "";

    /** 公屏信息显示的类型 */
    private int styleType;

    /** 文字/图片 */
    private int richMessageType;

    // 以下字段仅在图片消息中使用
    private String imageResourceId;

    private int imageWidth;

    private int imageHeight;

    @Override
    public IUserData parse(InputStream parseFrom) throws IOException {
        try {
            UserDatasProto.SendMessageProto sendMessage = UserDatasProto.SendMessageProto.parseFrom(parseFrom);
            this.userId = sendMessage.hasUserId() ? sendMessage.getUserId() : -1;
            this.nickname = sendMessage.hasNickname() ? sendMessage.getNickname() : null;
            this.content = sendMessage.getContent();
            this.requestId = sendMessage.hasRequestId() ? sendMessage.getRequestId() : -1;
            this.messageId = sendMessage.hasMessageId() ? sendMessage.getMessageId() : -1;
            // The role arrives as an int and is mapped through Role.fromInt; the reverse mapping
            // in serialize uses toInt.
            this.sendRole = sendMessage.hasUserRole() ? Role.fromInt(sendMessage.getUserRole()) : Role.UNKNOWN;
            this.teamId = sendMessage.hasTeamId() ? sendMessage.getTeamId() : 0;
            this.teamName = sendMessage.hasTeamName() ? sendMessage.getTeamName() : "";
            this.styleType = sendMessage.hasStyleType() ? sendMessage.getStyleType() : -1;
            this.richMessageType = sendMessage.hasRichMessageType() ? sendMessage.getRichMessageType() : RICH_TYPE_NORMAL;
            this.imageResourceId = sendMessage.getImageResourceId();
            this.imageWidth = sendMessage.hasImageWidth() ? sendMessage.getImageWidth() : 0;
            this.imageHeight = sendMessage.hasImageHeight() ? sendMessage.getImageHeight() : 0;
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Override
    public int getType() {
        return 142;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        UserDatasProto.SendMessageProto.Builder builder = UserDatasProto.SendMessageProto.newBuilder();
        if (-1 != userId) {
            builder.setUserId(userId);
        }
        // A null or empty nickname is replaced by UserEntry.getDefaultNickname(userId), so the
        // written message always carries a nickname. That default is computed from userId even
        // when userId is -1.
        if (!StrUtils.isEmpty(nickname)) {
            builder.setNickname(nickname);
        } else {
            builder.setNickname(UserEntry.getDefaultNickname(userId));
        }
        // content must be non-null: a null content aborts serialization with NullPointerException
        // before anything reaches the stream.
        if (null == content) {
            throw new NullPointerException();
        }
        builder.setContent(content);
        if (-1 != requestId) {
            builder.setRequestId(requestId);
        }
        if (-1 != messageId) {
            builder.setMessageId(messageId);
        }
        // A teamId of 0 and an empty teamName both mean no team, and each is omitted on its own
        // test.
        if (0 != teamId) {
            builder.setTeamId(teamId);
        }
        if (StrUtils.isNotEmpty(teamName)) {
            builder.setTeamName(teamName);
        }
        if (-1 != styleType) {
            builder.setStyleType(styleType);
        }
        builder.setRichMessageType(richMessageType);
        if (imageResourceId != null) {
            builder.setImageResourceId(imageResourceId);
        }
        // The image size is always written, so text messages carry 0 for width and height.
        builder.setImageWidth(imageWidth);
        builder.setImageHeight(imageHeight);

        builder.setUserRole(sendRole.toInt());

        UserDatasProto.SendMessageProto proto = builder.build();
        proto.writeTo(output);
        return proto.getSerializedSize();
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getMessageId() {
        return messageId;
    }

    public Role getSendRole() {
        return sendRole;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getRichMessageType() {
        return richMessageType;
    }

    public String getImageResourceId() {
        return imageResourceId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String toString() {
        // Renders the whole object as JSON through JsonUtils, including the image fields.
        return JsonUtils.toJson(this);
    }
}
