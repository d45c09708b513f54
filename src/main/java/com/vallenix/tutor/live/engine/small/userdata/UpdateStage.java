/*
 * Carries the index of the current stage and a ring flag, decoding both from a protobuf stream in
 * parse and encoding them in serialize. The state interface exposes the same two values, so one
 * parsed instance can be handed to code that only reads stage state.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.interfaces.IUpdateState;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.UpdateStageProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class UpdateStage implements IUserData, IUpdateState {

	private int currentStageIndex;
	private boolean ring;

	public UpdateStage() {}

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			UpdateStageProto proto = UpdateStageProto.parseFrom(inputStream);
			this.currentStageIndex = proto.getCurrentStageIndex();
			this.ring = proto.getRing();
			// Returns this same instance, so parsing into a shared object overwrites its earlier
			// values.
			return this;
		} catch (InvalidProtocolBufferException e) {
			Logger2.error(e.toString());
		}
		return null;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		UpdateStageProto.Builder builder = UpdateStageProto.newBuilder();
		builder.setCurrentStageIndex(currentStageIndex);
		builder.setRing(this.ring);
		UpdateStageProto updateState = builder.build();
		updateState.writeTo(outputStream);
		// The byte length of the encoded message, for the caller's bookkeeping.
		return updateState.getSerializedSize();
	}

	@Override
	public int getType() {
		return 1046;
	}

	@Override
	public int getCurrentStageIndex() {
		return currentStageIndex;
	}

	@Override
	public boolean isRing() {
		return ring;
	}
}
