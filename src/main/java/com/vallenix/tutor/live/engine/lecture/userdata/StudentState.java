/*
 * Holds a student's mic, ban and backstage flags and converts them to and from StudentStateProto.
 * onBackStage is a Boolean so that "not set" survives a round trip: fromProto leaves it null when
 * the proto lacks the field, toProto skips it while it is null, and checkupBackstage treats null
 * as matching either value.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StudentState implements IUserData {
    // 用户是否上麦
    private boolean onMic;
    // 是否被禁言
    private boolean ban;
    // 后台状态, 未设置时为null
    private Boolean onBackStage;


    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * StudentStateProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StudentStateProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * Applies only the fields present in the proto; absent ones keep their current values, so
     * calling this on an existing instance merges the two rather than replacing it.
     */
    public StudentState fromProto(UserDatasProto.StudentStateProto proto) {
        if(proto.hasOnMic()){
            onMic = proto.getOnMic();
        }
        if(proto.hasBan()){
            ban = proto.getBan();
        }
        if(proto.hasOnBackstage()){
            onBackStage = proto.getOnBackstage();
        }
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StudentStateProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * onMic and ban are always written, even when false, so any later fromProto overwrites both.
     */
    public UserDatasProto.StudentStateProto toProto(){
        UserDatasProto.StudentStateProto.Builder builder = UserDatasProto.StudentStateProto.newBuilder();
        builder.setOnMic(this.onMic);
        builder.setBan(this.ban);

        if(onBackStage != null){
            builder.setOnBackstage(this.onBackStage);
        }
        return builder.build();
    }

    public boolean isOnMic() {
        return onMic;
    }

    public boolean isBan() {
        return ban;
    }

    /**
     * Returns true when no backstage state is known; otherwise only when the stored value equals
     * the argument, so a stored false with an argument of true gives false.
     */
    public boolean checkupBackstage(boolean isOnBackstage){
        if(onBackStage == null){
            return true;
        }
        return this.onBackStage == isOnBackstage;
    }

    @Override
    public String toString() {
        return "StudentStateProto{" +
                "onMic=" + onMic +
                ", ban=" + ban +
                '}';
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 251;
    }
}
