/*
 * User data of type 1043 with no fields: parse reads nothing, and serialize writes an empty
 * CancelAllMicProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 关闭全体用户麦克风的用户数据
 */
public class CancelAllMic implements IUserData {

    @Override
    public int getType() {
        return 1043;
    }

    /**
     * Returns this without touching the stream, so it never yields null, whatever bytes follow.
     */
    @Override
    public IUserData parse(InputStream is) throws IOException {
        // 关闭全体麦克风没有需要添加的字段,所以不需要parse了
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.CancelAllMicProto.Builder builder = UserDatasProto.CancelAllMicProto.newBuilder();
        UserDatasProto.CancelAllMicProto proto = builder.build();
        proto.writeTo(out);
        // Nothing is set on the builder, so the written message is empty and the size returned is
        // its empty encoding.
        return proto.getSerializedSize();
    }
}
