/*
 * Stands for a signal with no payload: parse reads nothing and returns this object, and serialize
 * writes an empty HandsUpProto.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HandsUp implements IUserData {

    @Override
    public IUserData parse(InputStream input) throws IOException {
        return this;
    }

    @Override
    public int serialize(OutputStream output) throws IOException {
        // No field is set, so the message is empty and the returned size is 0.
        UserDatasProto.HandsUpProto pb = UserDatasProto.HandsUpProto.newBuilder().build();
        pb.writeTo(output);
        return pb.getSerializedSize();
    }

    @Override
    public int getType() {
        return 1038;
    }
}
