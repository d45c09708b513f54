/*
 * Tracks a student's hands-up, microphone, ban and backstage flags and converts them to and from a
 * StudentStateProto. The backstage flag is optional and kept as a nullable Boolean, so an unknown
 * value is told apart from false. checkupBackstage compares against that stored value.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class StudentState implements IUserData {
    private boolean ban = false;
    private boolean handsUp = false;
    private boolean onMic = false;
    /**
     * Null means no backstage value has been received; it is written out only when set.
     */
    private Boolean onBackStage;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        try {
            return fromProto(UserDatasProto.StudentStateProto.parseFrom(is));
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.StudentStateProto proto = toBuilder().build();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * The three plain flags are always overwritten, but onBackStage only when the message carries
     * it, so a value from an earlier call survives a message without one.
     */
    public StudentState fromProto(UserDatasProto.StudentStateProto proto) {
        this.handsUp = proto.getHandsUp();
        this.onMic = proto.getOnMic();
        this.ban = proto.getBan();
        if (proto.hasOnBackstage()) {
            this.onBackStage = proto.getOnBackstage();
        }
        return this;
    }

    public UserDatasProto.StudentStateProto.Builder toBuilder() {
        UserDatasProto.StudentStateProto.Builder builder = UserDatasProto.StudentStateProto.newBuilder();
        builder.setHandsUp(this.handsUp);
        builder.setOnMic(this.onMic);
        builder.setBan(this.ban);
        if (this.onBackStage != null) {
            builder.setOnBackstage(this.onBackStage);
        }
        return builder;
    }

    @Override
    public int getType() {
        return 1007;
    }

    public boolean isBan() {
        return this.ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public boolean isHandsUp() {
        return this.handsUp;
    }

    public boolean isOnMic() {
        return this.onMic;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    /**
     * Returns true for any argument while the value is unknown, and otherwise true only on a
     * match; for example, a stored true with false passed gives false.
     */
    public boolean checkupBackstage(boolean onBackstage) {
        if (this.onBackStage == null) {
            return true;
        }
        return this.onBackStage.booleanValue() == onBackstage;
    }

    @Override
    public String toString() {
        return "StudentState{handsUp=" + this.handsUp + ", onMic=" + this.onMic + ", ban=" + this.ban + ", onBackStage=" + this.onBackStage + "}";
    }
}
