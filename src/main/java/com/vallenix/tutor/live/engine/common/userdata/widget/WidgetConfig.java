/*
 * Wraps a widget's configuration: a WidgetKey, the raw payload bytes, and the WidgetConfigData
 * that WidgetDataResolver produces from those bytes. It converts only through fromProto and
 * toBuilder and has no stream methods of its own. fromProto sets only the parts present in the
 * proto, so on a reused object an absent key or payload keeps its previous value.
 */
package com.vallenix.tutor.live.engine.common.userdata.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.google.protobuf.ByteString;

import unnamed.WidgetDataResolver;
import unnamed.WidgetPayloadSource;

/**
 * 配置消息
 */
public class WidgetConfig implements WidgetPayloadSource<WidgetConfigData>, UnProguard {

    /**
     * widget 标识
     */
    private WidgetKey widgetKey;
    /**
     * 配置数据
     */
    private byte[] payload;
    @NonNull
    private WidgetConfigData widgetData = WidgetConfigData.getEmptyData();

    @NonNull
    @Override
    public WidgetConfigData getWidgetData() {
        return widgetData;
    }

    public WidgetConfig fromProto(CommonProto.WidgetConfigProto proto) {
        if (proto.hasKey()) {
            widgetKey = new WidgetKey();
            widgetKey.fromProto(proto.getKey());
        }
        if (proto.hasPayload()) {
            // The bytes are stored before calling the resolver because this object itself is
            // passed as the payload source; until a payload arrives, getWidgetData returns the
            // empty default.
            payload = proto.getPayload().toByteArray();
            widgetData = WidgetDataResolver.resolveData(this, WidgetConfigData.getEmptyData());
        }
        return this;
    }

    public CommonProto.WidgetConfigProto.Builder toBuilder() {
        CommonProto.WidgetConfigProto.Builder builder = CommonProto.WidgetConfigProto.newBuilder();
        if (widgetKey != null) {
            builder.setKey(widgetKey.toBuilder());
        }
        if (payload != null) {
            builder.setPayload(ByteString.copyFrom(payload));
        }
        return builder;
    }

    /**
     * 获取键
     */
    public WidgetKey getWidgetKey() {
        return widgetKey;
    }


    @Nullable
    @Override
    public byte[] getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        // The payload slot prints the decoded data, not the raw bytes.
        return "WidgetConfig{" +
                "widgetKey=" + widgetKey +
                ", payload=" + widgetData +
                '}';
    }
}
