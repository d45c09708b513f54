/*
 * User data of type 1039 with no payload: parse only returns this, and serialize writes an empty
 * CancelHandsUpProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取消举手
 */
public class CancelHandsUp implements IUserData {

    @Override
    public int getType() {
        return 1039;
    }

    /**
     * The stream is not read, so any bytes in it stay unconsumed and parse never returns null.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        // 没有需要读取的字段
        return this;
    }

    /**
     * Builds with no fields set, so the message written and the size returned are those of an
     * empty encoding.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.CancelHandsUpProto.Builder builder = UserDatasProto.CancelHandsUpProto.newBuilder();
        UserDatasProto.CancelHandsUpProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }
}
