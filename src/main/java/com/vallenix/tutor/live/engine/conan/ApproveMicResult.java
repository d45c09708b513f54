/*
 * Carries an optional target entry, an optional op entry and a result code, and converts them to
 * and from ApproveMicResultProto. The entries go through UserEntry's fromProto and toProto and are
 * read or written only when present. result is copied every time.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApproveMicResult implements IUserData{
    public UserEntry targetUserEntry;
    public UserEntry opUserEntry;
    public int result;

    /**
     * Returns this instance once filled, or null on InvalidProtocolBufferException; other
     * IOExceptions propagate.
     */
    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            return fromProto(UserDatasProto.ApproveMicResultProto.parseFrom(inputStream));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * The returned count covers only the message bytes written by writeTo.
     */
    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.ApproveMicResultProto message = toProto();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    /**
     * Absent entries leave their fields as they were. result is overwritten and reads as zero when
     * missing.
     */
    public IUserData fromProto(UserDatasProto.ApproveMicResultProto approveMicResultProto) {
        if (approveMicResultProto.hasTargetUserEntry()) {
            targetUserEntry = new UserEntry();
            targetUserEntry.fromProto(approveMicResultProto.getTargetUserEntry());
        }
        if (approveMicResultProto.hasOpUserEntry()) {
            opUserEntry = new UserEntry();
            opUserEntry.fromProto(approveMicResultProto.getOpUserEntry());
        }
        this.result = approveMicResultProto.getResult();
        return this;
    }

    public UserDatasProto.ApproveMicResultProto toProto() {
        UserDatasProto.ApproveMicResultProto.Builder builder = UserDatasProto.ApproveMicResultProto.newBuilder();
        // Both entries are guarded because protobuf builder setters throw NullPointerException on
        // null. For example, with only targetUserEntry set and result 1, the built message has a
        // target entry and result 1 but no op entry.
        if (targetUserEntry != null) {
            builder.setTargetUserEntry(targetUserEntry.toProto());
        }
        if (opUserEntry != null) {
            builder.setOpUserEntry(opUserEntry.toProto());
        }
        builder.setResult(result);
        return builder.build();
    }

    @Override
    public int getType() {
        return 50205;
    }
}
