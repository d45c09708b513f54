/*
 * Carries the current stage index and a ring flag through UpdateStageProto, and exposes both
 * through the IUpdateState getters. parse reads both fields without presence checks, so a missing
 * field takes the proto default. serialize always writes both values, including the -1 starting
 * index of an object that was never parsed or set. Setters let a caller fill an instance before
 * serializing.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IUpdateState;
import com.vallenix.tutor.live.engine.lecture.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class UpdateStage implements IUserData, IUpdateState {
    /**
     * -1 is only the starting value. Nothing here treats it as absent, and serialize writes it
     * as-is.
     */
    private int currentStageIndex = -1;
    private boolean ring;

    @Override
    public IUserData parse(InputStream inputStream) throws IOException {
        try {
            UserDatasProto.UpdateStageProto message = UserDatasProto.UpdateStageProto.parseFrom(inputStream);

            // No has-check here, so a message without an index gives the proto default rather than
            // -1.
            currentStageIndex = message.getCurrentStageIndex();
            ring = message.getRing();
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Malformed input is logged and yields null. Other IOExceptions propagate.
            Logger2.errorWithThrowable("Error when parse UpdateStage", e);
            return null;
        }
    }

    @Override
    public int serialize(OutputStream outputStream) throws IOException {
        UserDatasProto.UpdateStageProto.Builder builder = UserDatasProto.UpdateStageProto.newBuilder();

        // Both fields are set unconditionally, so the output always carries an index and a ring
        // value.
        builder.setCurrentStageIndex(currentStageIndex);
        builder.setRing(ring);
        UserDatasProto.UpdateStageProto message = builder.build();
        message.writeTo(outputStream);
        return message.getSerializedSize();
    }

    @Override
    public int getCurrentStageIndex() {
        return currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }

    @Override
    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    @Override
    public String toString() {
        return "UpdateStage{" +
                "currentStageIndex=" + currentStageIndex +
                ", ring=" + ring +
                '}';
    }

    @Override
    public int getType() {
        return 208;
    }
}
