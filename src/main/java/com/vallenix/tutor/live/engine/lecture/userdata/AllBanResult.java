/*
 * Pairs a result code with the all-students mute flag it concerns, read from and written to
 * AllBanResultProto and tagged by getType as 224.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AllBanResult implements IUserData {
    private int result; // 结果码
    private boolean allBan; // 是否开启禁言全体学生

    /**
     * Both fields are copied with no presence checks, so absent fields take the proto defaults.
     * Malformed input returns null without logging; other IOExceptions propagate.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try {
            UserDatasProto.AllBanResultProto proto = UserDatasProto.AllBanResultProto.parseFrom(in);
            result = proto.getResult();
            allBan = proto.getAllBan();
            return this;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Always writes both fields. allBan has no setter, so it stays false here unless an earlier
     * parse set it. Returns the number of bytes written.
     */
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.AllBanResultProto.Builder builder = UserDatasProto.AllBanResultProto.newBuilder();
        builder.setResult(result);
        builder.setAllBan(allBan);
        UserDatasProto.AllBanResultProto proto = builder.build();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isAllBan() {
        return allBan;
    }

    @Override
    public int getType() {
        return 224;
    }
}
