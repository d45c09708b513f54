/*
 * Pairs a message type with an optional WidgetKey and converts both to and from
 * WidgetSystemMessageTypeProto. SystemMessage builds one through the public fromProto and embeds
 * the result of toProto; it can also be parsed from a stream on its own, and its getType returns
 * 0.
 */
package com.vallenix.tutor.live.engine.conan.basic;

import com.vallenix.live.proto.userdata.root.UserDatasProto.WidgetSystemMessageTypeProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.widget.WidgetKey;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WidgetSystemMessageType implements IUserData {

    private WidgetKey widgetKey;
    private int messageType;

    /**
     * A malformed message is ignored silently and null is returned.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            return fromProto(WidgetSystemMessageTypeProto.parseFrom(in));
        } catch (InvalidProtocolBufferException e) {
        }
        return null;
    }

    public IUserData fromProto(WidgetSystemMessageTypeProto proto) {
        // Reads the proto's type field, not the fixed 0 that getType returns.
        messageType = proto.getType();
        // A new WidgetKey is created and filled only when the proto has one; otherwise the
        // existing field is left as it was.
        if(proto.hasWidgetKey()) {
            widgetKey = new WidgetKey();
            widgetKey.fromProto(proto.getWidgetKey());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        WidgetSystemMessageTypeProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public WidgetSystemMessageTypeProto toProto(){
        WidgetSystemMessageTypeProto.Builder builder = WidgetSystemMessageTypeProto.newBuilder();
        builder.setType(messageType);
        // The key is embedded by passing its builder, and is left unset when null so an absent key
        // stays absent.
        if(widgetKey != null){
            builder.setWidgetKey(widgetKey.toBuilder());
        }
        return builder.build();
    }

    @Override
    public int getType() {
        return 0;
    }

    public WidgetKey getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(WidgetKey widgetKey) {
        this.widgetKey = widgetKey;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public String toString() {
        return "WidgetSystemMessageType{" +
                "widgetKey=" + widgetKey +
                ", messageType=" + messageType +
                '}';
    }
}
