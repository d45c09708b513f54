/*
 * Represents a system message with its own message type, id, text, team id and an optional nested
 * widget type, mapped to and from SystemMessageProto. Reading goes from parse to fromProto, which
 * hands the nested part to WidgetSystemMessageType.fromProto; writing goes through toProto, which
 * embeds the nested proto only when a widget type is set, and serialize then writes it out.
 * Getters and setters let callers build a message before serializing.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.root.UserDatasProto.SystemMessageProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemMessage implements IUserData {


    /**
     * Holds the proto's type field; it is separate from getType, which always returns the fixed
     * code 10000.
     */
    private int messageType;
    private long id;
    private String message;
    private int teamId;

    private WidgetSystemMessageType widgetType;

    /**
     * A malformed message is dropped silently and null is returned; nothing is logged.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(SystemMessageProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    private IUserData fromProto(SystemMessageProto proto) {
        messageType = proto.getType();
        id = proto.getId();
        message = proto.getMessage();
        teamId = proto.getTeamId();
        // When the proto has no widget type the field is not cleared, so on a reused instance it
        // keeps the value from an earlier parse or setter.
        if(proto.hasWidgetType()){
            widgetType = new WidgetSystemMessageType();
            widgetType.fromProto(proto.getWidgetType());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        // Building the message once and reusing it keeps the written bytes and the returned size
        // consistent.
        SystemMessageProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public SystemMessageProto toProto() {
        SystemMessageProto.Builder builder = SystemMessageProto.newBuilder();
        builder.setType(messageType);
        builder.setId(id);
        builder.setMessage(message);
        builder.setTeamId(teamId);
        if(widgetType != null) {
            builder.setWidgetType(widgetType.toProto());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 10000;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public WidgetSystemMessageType getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(WidgetSystemMessageType widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "messageType=" + messageType +
                ", id=" + id +
                ", message='" + message + '\'' +
                ", teamId=" + teamId +
                ", widgetType=" + widgetType +
                '}';
    }
}
