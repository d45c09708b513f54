/*
 * Keeps the latest state of one widget: its WidgetKey, the raw payload bytes, the decoded state
 * data typed as Data, and an optional Biz. parse and fromProto decode a WidgetStateProto into this
 * object, resolving the payload through WidgetDataResolver, and serialize writes it back through
 * toBuilder. updateWidgetState lets a held instance absorb a newer message for the same key, and
 * equality looks only at key and decoded data.
 */
package com.vallenix.tutor.live.engine.common.userdata.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.Biz;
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
 * 状态消息
 */
public class WidgetState<Data extends WidgetStateData> implements WidgetPayloadSource<Data>, IUserData {

    /**
     * widget 标识
     */
    private WidgetKey key;
    /**
     * 状态数据
     */
    private byte[] payload;
    @NonNull
    private Data widgetData = (Data) WidgetStateData.getEmptyData();
    /**
     * 业务相关的 id
     */
    private Biz biz;

    @NonNull
    @Override
    public Data getWidgetData() {
        return widgetData;
    }

    public WidgetState() {
    }

    /**
     * Builds a state from already decoded data without raw bytes, so toBuilder on such an instance
     * writes no payload field.
     */
    public WidgetState(@NonNull WidgetKey widgetKey, @NonNull Data widgetData) {
        this.key = widgetKey;
        this.widgetData = widgetData;
    }

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(CommonProto.WidgetStateProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    public WidgetState fromProto(CommonProto.WidgetStateProto proto) {
        if (proto.hasKey()) {
            key = new WidgetKey();
            key.fromProto(proto.getKey());
        }
        if (proto.hasPayload()) {
            payload = proto.getPayload().toByteArray();
            // The bytes are stored before resolving because the resolver receives this object as
            // its payload source.
            widgetData = (Data) WidgetDataResolver.resolveData(this, WidgetStateData.getEmptyData());
        }
        if (proto.hasBiz()) {
            biz = new Biz();
            biz.fromProto(proto.getBiz());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        CommonProto.WidgetStateProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    public CommonProto.WidgetStateProto.Builder toBuilder() {
        CommonProto.WidgetStateProto.Builder builder = CommonProto.WidgetStateProto.newBuilder();
        if (key != null) {
            builder.setKey(key.toBuilder());
        }
        if (payload != null) {
            builder.setPayload(ByteString.copyFrom(payload));
        }
        if (biz != null) {
            builder.setBiz(biz.toProto());
        }
        return builder;
    }

    @Override
    public int getType() {
        return 11001;
    }

    /**
     * 获取widget标识
     */
    public WidgetKey getWidgetKey() {
        return key;
    }

    @Nullable
    @Override
    public byte[] getPayload() {
        return payload;
    }

    /**
     * 返回关联业务id
     */
    @Nullable
    public Biz getBiz() {
        return biz;
    }

    /**
     * 更新 Widget 状态内容
     *
     * @param widgetState 新的状态消息
     */
    public void updateWidgetState(@NonNull WidgetState widgetState) {
        // Nothing changes unless both keys are set and equal; the key itself is never replaced,
        // while payload, decoded data and biz all take the newer message's values, nulls included.
        if (key == null || !key.equals(widgetState.key)) {
            return;
        }
        this.payload = widgetState.payload;
        this.widgetData = (Data) widgetState.widgetData;
        this.biz = widgetState.biz;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && this.getClass() == obj.getClass()) {
            WidgetState other = (WidgetState) obj;
            // Payload bytes and biz are ignored, so two states with the same key and equal decoded
            // data are equal even if their biz differs; a null key only equals another null key.
            return (key == null ? other.key == null : key.equals(other.key))
                    && widgetData.equals(other.widgetData);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null key contributes 0, keeping the hash consistent with the null handling in equals.
        return (key == null ? 0 : key.hashCode()) + widgetData.hashCode();
    }

    @Override
    public String toString() {
        return "WidgetState{" +
                "key=" + key +
                ", payload=" + widgetData +
                ", biz=" + biz +
                '}';
    }
}
