/*
 * Holds a user's microphone state: whether they are on the mic, whether they have applied, and
 * their position in the apply order. There are no setters, so the values come only from parse,
 * which copies all three fields from a UserMicStateProto. serialize writes all three back
 * unconditionally. toString renders the object as JSON through JsonUtils.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import unnamed.Logger2;

public class UserMicState implements IUserData {

    /**
     * All three fields keep Java defaults (false, false, 0) until a successful parse.
     */
    private boolean onMic;
    private boolean apply;
    private int applyIndex;

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isApply() {
        return apply;
    }

    public int getApplyIndex() {
        return applyIndex;
    }

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.UserMicStateProto message = UserDatasProto.UserMicStateProto.parseFrom(inputStream);

            onMic = message.getOnMic();
            // The proto field named applied fills the apply flag.
            apply = message.getApplied();
            applyIndex = message.getApplyIndex();

            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input is logged with its throwable and returns null. Other IOExceptions
            // propagate.
            Logger2.errorWithThrowable("Error when parse UserMicState", e);
            return null;
        }
    }


    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UserMicStateProto.Builder builder = UserDatasProto.UserMicStateProto.newBuilder();
        builder.setOnMic(onMic);
        builder.setApplied(apply);
        // No field is treated as optional: zero and false are written like any other value.
        builder.setApplyIndex(applyIndex);
        UserDatasProto.UserMicStateProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    @Override
    public String toString() {
        return JsonUtils.toJsonString(this);
    }

    @Override
    public int getType() {
        return 235;
    }

}
