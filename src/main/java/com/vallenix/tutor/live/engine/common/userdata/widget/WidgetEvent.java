/*
 * Represents one event raised by a widget, identified by a WidgetKey, with an event type, a page
 * id, raw payload bytes and the WidgetEventData decoded from them. parse reads a WidgetEventProto
 * from a stream and passes it to fromProto, which fills this object in place; serialize builds the
 * same proto through toBuilder and writes it. Key and payload are copied only when present, while
 * type and pageId are read and written unconditionally, so an absent one becomes the proto
 * default. The fixed number from getType identifies the message kind and is separate from the
 * event's own type field, exposed as getWidgetEventType.
 */
package com.vallenix.tutor.live.engine.common.userdata.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.WidgetDataResolver;
import unnamed.WidgetPayloadSource;

/**
 * widget 事件消息
 */
public class WidgetEvent implements WidgetPayloadSource<WidgetEventData>, IUserData {

    /**
     * widget 标识
     */
    private WidgetKey widgetKey;
    /**
     * 类型
     */
    private int type;
    /**
     * 事件数据
     */
    private byte[] payload;

    /**
     * 页面 id
     */
    private int pageId;

    @NonNull
    private WidgetEventData widgetData = WidgetEventData.getEmptyData();

    @NonNull
    @Override
    public WidgetEventData getWidgetData() {
        return widgetData;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(CommonProto.WidgetEventProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    public WidgetEvent fromProto(CommonProto.WidgetEventProto proto) {
        if (proto.hasKey()) {
            widgetKey = new WidgetKey();
            widgetKey.fromProto(proto.getKey());
        }
        this.type = proto.getType();
        if (proto.hasPayload()) {
            payload = proto.getPayload().toByteArray();
            // The payload field is assigned first, since this object is handed to the resolver as
            // the source of the bytes; without a payload the decoded data stays the empty default.
            widgetData = WidgetDataResolver.resolveData(this, WidgetEventData.getEmptyData());
        }
        this.pageId = proto.getPageId();
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        CommonProto.WidgetEventProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public CommonProto.WidgetEventProto.Builder toBuilder() {
        CommonProto.WidgetEventProto.Builder builder = CommonProto.WidgetEventProto.newBuilder();
        if (widgetKey != null) {
            builder.setKey(widgetKey.toBuilder());
        }
        builder.setType(this.type);
        if (payload != null) {
            // copyFrom copies the array, so later changes to payload do not alter a proto already
            // built.
            builder.setPayload(ByteString.copyFrom(payload));
        }
        builder.setPageId(pageId);
        return builder;
    }

    @Override
    public int getType() {
        return 11000;
    }

    /**
     * 获取widget标识
     */
    public WidgetKey getWidgetKey() {
        return widgetKey;
    }

    @Nullable
    @Override
    public byte[] getPayload() {
        return payload;
    }

    /**
     * @return 事件类型
     */
    public int getWidgetEventType() {
        return type;
    }

    /**
     * 获取页码
     */
    public int getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "WidgetEvent{" +
                "widgetKey=" + widgetKey +
                ", type=" + type +
                ", payload=" + widgetData +
                ", pageId=" + pageId +
                '}';
    }
}
