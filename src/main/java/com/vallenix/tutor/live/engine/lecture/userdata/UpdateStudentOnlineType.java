/*
 * Carries one flag, whether a student is on the backstage side, through
 * UpdateStudentOnlineTypeProto. The only constructor takes the flag, so an instance built just to
 * parse needs some value that parse then overwrites. serialize always writes the flag.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateStudentOnlineType implements IUserData {
    private boolean onBackStage;

    public UpdateStudentOnlineType(boolean onBackstage) {
        this.onBackStage = onBackstage;
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.UpdateStudentOnlineTypeProto message = UserDatasProto.UpdateStudentOnlineTypeProto.parseFrom(inputStream);
            // Read without a presence check, so a missing field gives the proto default.
            onBackStage = message.getOnBackstage();

            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes give null with nothing logged. Other IOExceptions propagate.
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UpdateStudentOnlineTypeProto.Builder builder = UserDatasProto.UpdateStudentOnlineTypeProto.newBuilder();

        builder.setOnBackstage(onBackStage);
        UserDatasProto.UpdateStudentOnlineTypeProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    @Override
    public int getType() {
        return 255;
    }
}
