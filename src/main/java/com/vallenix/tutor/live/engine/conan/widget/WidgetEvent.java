/*
 * Represents a widget event made of an optional WidgetKey, an event type, optional payload bytes
 * and a page id, exchanged as WidgetEventProto. parse decodes the stream, and on malformed input
 * it logs the error and returns null. fromProto fills the fields and resolves the payload into
 * WidgetEventData through WidgetDataResolver. toBuilder always writes type and page id but writes
 * key and payload only when set, and serialize builds that message and returns its size.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEventData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.WidgetDataResolver;
import unnamed.WidgetPayloadSource;

public class WidgetEvent implements WidgetPayloadSource<WidgetEventData>, IUserData {

    private WidgetKey widgetKey;
    private int type;
    private byte[] payload;
    private int pageId;

    /**
     * Defaults to the empty instance, so callers get non-null typed data even for events with no
     * payload.
     */
    @NonNull
    private WidgetEventData widgetData = WidgetEventData.getEmptyData();

    @NonNull
    public WidgetEventData getWidgetDataTyped() {
        return widgetData;
    }

    @NonNull
    public WidgetData getWidgetData() {
        return getWidgetDataTyped();
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.WidgetEventProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            // The error is logged before the null return, so a failed parse leaves a trace.
            Logger2.error(e.toString());
            return null;
        }
    }


    public WidgetEvent fromProto(UserDatasProto.WidgetEventProto proto) {
        if (proto.hasKey()) {
            widgetKey = new WidgetKey();
            widgetKey.fromProto(proto.getKey());
        }

        // Scalar fields are read without a presence check, so an absent type or page id becomes 0,
        // the protobuf default.
        type = proto.getType();

        if (proto.hasPayload()) {
            payload = proto.getPayload().toByteArray();
            // Resolution happens after payload is assigned, because this object is passed in as
            // the payload source.
            widgetData = WidgetDataResolver.resolveData(this, WidgetEventData.getEmptyData());
        }

        pageId = proto.getPageId();
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.WidgetEventProto proto = toBuilder().build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public UserDatasProto.WidgetEventProto.Builder toBuilder() {
        UserDatasProto.WidgetEventProto.Builder builder = UserDatasProto.WidgetEventProto.newBuilder();
        if (widgetKey != null) {
            builder.setKey(widgetKey.toBuilder());
        }
        // Written even when 0, unlike key and payload, which are skipped when null.
        builder.setType(type);
        if (payload != null) {
            builder.setPayload(ByteString.copyFrom(payload));
        }
        builder.setPageId(pageId);
        return builder;
    }

    public WidgetKey getWidgetKey() {
        return widgetKey;
    }

    /**
     * The payload as JSON (JsonNull when there is none).
     */
    public com.google.gson.JsonElement getData() {
        // Decodes the bytes as UTF-8 and parses them again on every call; bytes that are not valid
        // JSON make Gson throw a parse exception.
        return payload == null ? com.google.gson.JsonNull.INSTANCE
                : new com.google.gson.JsonParser().parse(new String(payload, java.nio.charset.Charset.forName("UTF-8")));
    }

    @Nullable
    @Override
    public byte[] getPayload() {
        return payload;
    }

    public int getWidgetEventType() {
        return type;
    }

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

    @Override
    public int getType() {
        return 11000;
    }
}
