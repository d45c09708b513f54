/*
 * Represents a typed, keyed payload of raw bytes plus an extra string, converted to and from
 * CommonProto.BizProto. It is used on its own through IUserData and is also embedded by
 * AppBoxState and SpeakingState through fromProto and toProto. Only the fields present in a
 * message are copied in, and only the fields that are set are written out.
 */
package com.vallenix.tutor.live.engine.common.userdata;

import com.vallenix.tutor.live.engine.common.proto.CommonProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Biz implements IUserData {

    /**
     * All four fields start at 0 or null and keep those values when a parsed message lacks them.
     */
    private int type;
    private String key;
    private byte[] data;
    private String extraData;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            CommonProto.BizProto bizProto = CommonProto.BizProto.parseFrom(inputStream);
            return fromProto(bizProto);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public Biz fromProto(CommonProto.BizProto bizProto) {
        if (bizProto.hasType()) {
            type = bizProto.getType();
        }
        if (bizProto.hasKey()) {
            key = bizProto.getKey();
        }
        if (bizProto.hasData()) {
            // The ByteString is copied into a new array so that data can be held and returned as a
            // plain byte[].
            data = bizProto.getData().toByteArray();
        }
        if (bizProto.hasExtraData()) {
            extraData = bizProto.getExtraData();
        }
        return this;
    }

    public CommonProto.BizProto toProto() {
        CommonProto.BizProto.Builder builder = CommonProto.BizProto.newBuilder();
        // A type of zero or below counts as unset and is omitted; for example, type -1 is dropped,
        // so a fresh Biz reading the message back holds 0.
        if (type > 0) {
            builder.setType(type);
        }
        if (key != null) {
            builder.setKey(key);
        }
        if (data != null) {
            // copyFrom copies the array, so later changes to data do not reach the built message.
            builder.setData(ByteString.copyFrom(data));
        }
        if (extraData != null) {
            builder.setExtraData(extraData);
        }
        return builder.build();
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        CommonProto.BizProto bizProto = toProto();
        bizProto.writeTo(outputStream);
        return bizProto.getSerializedSize();
    }

    public int getBizType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public String toString() {
        // The raw data bytes are not included in this text.
        return "Biz{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", extraData='" + extraData + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return 10006;
    }
}
