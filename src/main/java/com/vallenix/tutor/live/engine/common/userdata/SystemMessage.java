/*
 * Converts a system message, made of a numeric id, a Type and a text, between this mutable object
 * and the generated SystemMessageProto. parse reads the protobuf from a stream and hands it to
 * fromProto, which overwrites the fields in place and returns the same object. serialize goes the
 * other way through toProto and writes the result to a stream. Absent proto fields become -1 for
 * id and null for type and message, and toProto leaves a field unset for exactly those values, so
 * a message read without them is written back without them.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统消息
 */
public class SystemMessage implements IUserData {

    /**
     * 类型
     */
    public enum Type {
        /**
         * 未知
         */
        UNKNOWN(0);

        private int value;
        Type(int value) {
            this.value = value;
        }
        public final int getValue() {
            return value;
        }
        /**
         * Scans the declared constants for a matching wire value; anything unmatched falls back to
         * UNKNOWN, so the result is never null.
         */
        public static Type fromValue(int value) {
            for (Type type : Type.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    private long id;
    private Type type;
    private String message;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        // Only malformed protobuf data is swallowed and turned into a null result, with nothing
        // logged; any other IOException from the stream propagates.
        try {
            return fromProto(CommonProto.SystemMessageProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public IUserData fromProto(CommonProto.SystemMessageProto proto) {
        this.id = proto.hasId() ? proto.getId() : -1;
        this.type = proto.hasType() ? Type.fromValue(proto.getType()) : null;
        this.message = proto.hasMessage() ? proto.getMessage() : null;
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        CommonProto.SystemMessageProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public CommonProto.SystemMessageProto toProto() {
        CommonProto.SystemMessageProto.Builder builder = CommonProto.SystemMessageProto.newBuilder();
        // Only positive ids are written, so both the -1 from a missing field and an unset 0
        // produce a proto with no id.
        if (id > 0) {
            builder.setId(id);
        }
        if (type != null) {
            builder.setType(type.getValue());
        }
        if (message != null) {
            builder.setMessage(message);
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 10000;
    }

    /**
     * 获取id
     */
    public long getId() {
        return id;
    }

    /**
     * 设置Id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置类型
     */
    public void setType(Type type) {
        this.type = type;
    }

    /**
     * 获取消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置消息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "id=" + id +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
