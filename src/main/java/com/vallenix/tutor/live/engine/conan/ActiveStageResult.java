/*
 * Carries a stage index, an active time and a result code, and converts them to and from
 * ActiveStageResultProto. parse decodes a message into fromProto, which copies all three values
 * onto this instance. serialize builds a new message with toProto, writes it and reports its size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ActiveStageResult implements IUserData{
    public int stageIndex;

    public long activeTime;

    public int result;

    /**
     * Returns this instance after filling it, or null when the bytes are not a valid message;
     * other IOExceptions from the stream are rethrown.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ActiveStageResultProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The returned count is the size of the message body alone, since writeTo adds no length
     * prefix.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ActiveStageResultProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Each field is overwritten, and an absent scalar reads as zero.
     */
    public IUserData fromProto(UserDatasProto.ActiveStageResultProto stageResultProto) {
        this.stageIndex  = stageResultProto.getStageIndex();
        this.activeTime = stageResultProto.getActiveTime();
        this.result = stageResultProto.getResult();
        return this;
    }

    public UserDatasProto.ActiveStageResultProto toProto() {
        UserDatasProto.ActiveStageResultProto.Builder builder = UserDatasProto.ActiveStageResultProto.newBuilder();
        builder.setStageIndex(stageIndex);
        builder.setActiveTime(activeTime);
        builder.setResult(result);
        return builder.build();
    }


    @Override  public int getType() {
        return 30014;
    }
}
