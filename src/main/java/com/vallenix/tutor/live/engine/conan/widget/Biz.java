/*
 * Holds a business record made of a numeric type, an operation key, raw state bytes and extra
 * text, mirrored from BizProto. Each field is copied in only when the message has it and written
 * out only when it holds a value, so absent fields stay absent after a round trip. getType returns
 * a fixed code for this class, while getBizType returns the type carried in the message.
 */
package com.vallenix.tutor.live.engine.conan.widget;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Biz implements IUserData {

    //biz type
    private int type;

    //业务操作key
    private String key;

    //业务状态数据
    private byte[] data;

    //extra数据
    private String extraData;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        // Returns null for input that cannot be decoded.
        try {
            return fromProto(UserDatasProto.BizProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public Biz fromProto(UserDatasProto.BizProto bizProto) {
        if (bizProto.hasType()) {
            type = bizProto.getType();
        }
        if (bizProto.hasKey()) {
            key = bizProto.getKey();
        }
        if (bizProto.hasData()) {
            // toByteArray copies the bytes, so later changes to this array do not affect the
            // protobuf message.
            data = bizProto.getData().toByteArray();
        }
        if (bizProto.hasExtraData()) {
            extraData = bizProto.getExtraData();
        }
        return this;
    }

    public UserDatasProto.BizProto toProto() {
        UserDatasProto.BizProto.Builder builder = UserDatasProto.BizProto.newBuilder();
        // Only a positive type is written. A type of 0 or below, such as one read from a message
        // that set it to 0, is left out of the output.
        if (type > 0) {
            builder.setType(type);
        }
        if (key != null) {
            builder.setKey(key);
        }
        if (data != null) {
            builder.setData(ByteString.copyFrom(data));
        }
        if (extraData != null) {
            builder.setExtraData(extraData);
        }
        return builder.build();
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.BizProto bizProto = toProto();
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
