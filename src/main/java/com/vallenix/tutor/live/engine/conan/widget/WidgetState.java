/*
 * Holds the state of one widget: a WidgetKey, raw payload bytes with their decoded form typed as
 * Data, and an optional Biz record, exchanged as WidgetStateProto. fromProto builds each part only
 * when the message has it and resolves the payload through WidgetDataResolver. toBuilder writes
 * back the key, the raw bytes and the Biz record, but not the decoded data. updateWidgetState lets
 * a held instance take over the contents of another state with the same key. equals and hashCode
 * compare only the key and the decoded data.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetStateData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.WidgetDataResolver;
import unnamed.WidgetPayloadSource;

public class WidgetState<Data extends WidgetStateData> implements WidgetPayloadSource<Data>, IUserData{

    private WidgetKey key;

    private byte[] payload;

    /**
     * Starts as the empty state data, so getWidgetDataTyped has a value before any payload
     * arrives.
     */
    @NonNull
    private Data widgetData = (Data) WidgetStateData.getEmptyData();

    private Biz biz;

    @NonNull
    public Data getWidgetDataTyped() {
        return widgetData;
    }

    @NonNull
    public WidgetData getWidgetData() {
        return getWidgetDataTyped();
    }

    public WidgetState() {
    }

    /**
     * Builds a state from data that is already decoded. payload stays null, so toBuilder writes no
     * data bytes for it.
     */
    public WidgetState(@NonNull WidgetKey key, @NonNull Data widgetData) {
        this.key = key;
        this.widgetData = widgetData;
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.WidgetStateProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    public WidgetState fromProto(UserDatasProto.WidgetStateProto proto) {
        if (proto.hasKey()) {
            key = new WidgetKey();
            key.fromProto(proto.getKey());
        }
        if (proto.hasData()) {
            payload = proto.getData().toByteArray();
            // Resolved only after payload is set, since this object is passed to the resolver as
            // the payload source.
            widgetData = (Data)WidgetDataResolver.resolveData(this, WidgetStateData.getEmptyData());
        }
        if (proto.hasBiz()) {
            biz = new Biz();
            biz.fromProto(proto.getBiz());
        }
        return this;
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.WidgetStateProto proto = toBuilder().build();
        proto.writeTo(outputStream);
        return proto.getSerializedSize();
    }

    public UserDatasProto.WidgetStateProto.Builder toBuilder() {
        UserDatasProto.WidgetStateProto.Builder builder = UserDatasProto.WidgetStateProto.newBuilder();
        if (key != null) {
            builder.setKey(key.toBuilder());
        }
        if (payload != null) {
            builder.setData(ByteString.copyFrom(payload));
        }
        if (biz != null) {
            builder.setBiz(biz.toProto());
        }
        return builder;
    }

    public WidgetKey getWidgetKey() {
        return key;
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

    @Nullable
    public Biz getBiz() {
        return biz;
    }

    public void updateWidgetState(@NonNull WidgetState widgetState) {
        // Only a state with the same non-null key is taken over. Otherwise the call does nothing,
        // so an instance without a key never updates.
        if (key == null || !key.equals(widgetState.key)) {
            return;
        }
        // The payload array, data and Biz are shared with the other state, not copied, so both
        // refer to the same objects afterwards.
        payload = widgetState.payload;
        widgetData = (Data) widgetState.widgetData;
        biz = widgetState.biz;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WidgetState<Data> that = (WidgetState) o;

        // Payload and Biz play no part here, and a null key makes two distinct instances unequal
        // even when their data match.
        return that.widgetData.equals(widgetData) && key != null && key.equals(that.key);

    }

    @Override
    public int hashCode() {
        // Falls back to identity hashing when key is null, which fits equals never treating such
        // an instance as equal to another.
        if (key == null || widgetData == null) {
            return super.hashCode();
        }
        return key.hashCode() + widgetData.hashCode();
    }

    @Override
    public String toString() {
        return "WidgetState{" +
                "key=" + key +
                ", payload=" + widgetData +
                ", biz=" + biz +
                '}';
    }

    @Override
    public int getType() {
        return 11001;
    }
}
