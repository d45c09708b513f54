/*
 * Carries a stage index and a boolean ring flag to and from UpdateStageProto. parse decodes a
 * stream and delegates to fromProto, returning null on malformed input, and serialize writes the
 * message from toProto and returns its size.
 */
package com.vallenix.tutor.live.engine.conan;

import com.vallenix.live.proto.userdata.conan.common.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateStage implements IUserData {
    /**
     * Stored and sent as-is; nothing here checks it against the length of any stage list.
     */
    public int currentStageIndex;
    public boolean ring;

    @Override
    public IUserData parse(InputStream is) throws IOException {
        UserDatasProto.UpdateStageProto proto;
        try {
            proto = UserDatasProto.UpdateStageProto.parseFrom(is);
        } catch (InvalidProtocolBufferException e) {
            proto = null;
        }
        if (null != proto) {
            return fromProto(proto);
        } else {
            return null;
        }
    }

    @Override
    public int serialize(OutputStream os) throws IOException {
        UserDatasProto.UpdateStageProto proto = toProto();
        proto.writeTo(os);
        return proto.getSerializedSize();
    }

    /**
     * Both fields are always overwritten, and unset proto fields give their defaults.
     */
    public IUserData fromProto(final UserDatasProto.UpdateStageProto proto) {
        currentStageIndex = proto.getCurrentStageIndex();
        ring = proto.getRing();
        return this;
    }

    public UserDatasProto.UpdateStageProto toProto() {
        UserDatasProto.UpdateStageProto.Builder builder =
                UserDatasProto.UpdateStageProto.newBuilder();
        builder.setCurrentStageIndex(currentStageIndex);
        builder.setRing(ring);
        return builder.build();
    }

    /**
     * 30012 follows StageInfo's 30011 and marks this update record.
     */
    @Override
    public int getType() {
        return 30012;
    }

}
