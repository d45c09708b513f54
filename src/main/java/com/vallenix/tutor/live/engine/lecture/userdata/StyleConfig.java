/*
 * Holds an open flag and an optional version and converts them to and from StyleConfigProto, with
 * -1 standing for a missing version in both directions.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StyleConfig implements IUserData {
    private boolean open;

    // 未设置时, version为-1
    private int version = -1;

    /**
     * Returns this instance filled from the stream, or null when the bytes are not a valid
     * StyleConfigProto.
     */
    @Override
    public IUserData parse(InputStream in) throws IOException {
        try{
            return fromProto(UserDatasProto.StyleConfigProto.parseFrom(in));
        }catch(InvalidProtocolBufferException e){
            return null;
        }
    }

    /**
     * Overwrites both fields: a missing open flag reads as false and a missing version as -1, so,
     * unlike StudentState, nothing from earlier calls is kept.
     */
    public StyleConfig fromProto(UserDatasProto.StyleConfigProto proto) {
        this.open = proto.hasOpen() && proto.getOpen();
        this.version = proto.hasVersion() ? proto.getVersion() : -1;
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StyleConfigProto proto = toProto();
        proto.writeTo(out);
        return proto.getSerializedSize();
    }

    /**
     * open is always written; version is written only when it is not -1, so -1 goes out as an
     * absent field.
     */
    public UserDatasProto.StyleConfigProto toProto(){
        UserDatasProto.StyleConfigProto.Builder builder = UserDatasProto.StyleConfigProto.newBuilder();
        builder.setOpen(open);
        if(this.version != -1){
            builder.setVersion(this.version);
        }
        return builder.build();
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * -1 means the proto carried no version.
     */
    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "StyleConfig{open=" + open + ", version=" + version + "}";
    }

    /**
     * Fixed value; each class in this package returns a different one.
     */
    @Override
    public int getType() {
        return 264;
    }
}
