/*
 * Holds a widget's configuration: a WidgetKey plus raw payload bytes, with decoded
 * WidgetConfigData kept alongside. fromProto stores the bytes and at once asks WidgetDataResolver
 * for typed data, passing this object as the payload source. toBuilder re-encodes only the key and
 * the raw bytes. getData offers a second view by parsing the same bytes as JSON on every call.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData;
import com.google.protobuf.ByteString;

import unnamed.WidgetDataResolver;
import unnamed.WidgetPayloadSource;

public class WidgetConfig implements WidgetPayloadSource<WidgetConfigData>, UnProguard {
    private WidgetKey widgetKey;

    private byte[] payload;

    /**
     * Starts as the empty instance, so getWidgetDataTyped never returns null, even before any
     * payload is read.
     */
    @NonNull
    private WidgetConfigData widgetData = WidgetConfigData.getEmptyData();

    @NonNull
    public WidgetConfigData getWidgetDataTyped() {
        return widgetData;
    }

    @NonNull
    public WidgetData getWidgetData() {
        return getWidgetDataTyped();
    }

    public WidgetConfig fromProto(UserDatasProto.WidgetConfigProto proto) {
        if (proto.hasKey()) {
            widgetKey = new WidgetKey();
            widgetKey.fromProto(proto.getKey());
        }
        if (proto.hasData()) {
            // Assigned before the resolver call, so the new bytes are already in place when this
            // object is handed over as the payload source.
            payload = proto.getData().toByteArray();
            widgetData = WidgetDataResolver.resolveData(this, WidgetConfigData.getEmptyData());
        }
        return this;
    }

    public UserDatasProto.WidgetConfigProto.Builder toBuilder() {
        UserDatasProto.WidgetConfigProto.Builder builder = UserDatasProto.WidgetConfigProto
                .newBuilder();
        if (widgetKey != null) {
            builder.setKey(widgetKey.toBuilder());
        }
        // The decoded widgetData is not written back; only the raw payload goes into the message.
        if (payload != null) {
            builder.setData(ByteString.copyFrom(payload));
        }
        return builder;
    }

    public WidgetKey getWidgetKey() {
        return widgetKey;
    }

    /**
     * The payload as JSON (JsonNull when there is none).
     */
    public com.google.gson.JsonElement getData() {
        return payload == null ? com.google.gson.JsonNull.INSTANCE
                : new com.google.gson.JsonParser().parse(new String(payload, java.nio.charset.Charset.forName("UTF-8")));
    }

    @Nullable
    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "WidgetConfig{" +
                "widgetKey=" + widgetKey +
                ", payload=" + widgetData +
                '}';
    }
}
