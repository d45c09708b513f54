/*
 * Holds a device type and a camera flag for the current user and converts them to and from their
 * protobuf message. Before any parse the device type is 3 and the camera flag is false. Calling
 * setCameraAvailable changes the flag before serialize writes it.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.UpdateUserInfoProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class UpdateUserInfo implements IUserData {
	private int deviceType = 3;
	private boolean cameraAvailable = false;
	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try{
			UpdateUserInfoProto proto = UpdateUserInfoProto.parseFrom(inputStream);
			// Both fields are replaced on every successful parse with whatever the getters return,
			// even for missing fields, so the initial 3 is not kept.
			this.deviceType = proto.getDeviceType();
			this.cameraAvailable = proto.getCameraAvailable();
			return this;
		} catch (InvalidProtocolBufferException e) {
			Logger2.error(e.toString());
		}
		return null;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		UpdateUserInfoProto.Builder builder = UpdateUserInfoProto.newBuilder();
		builder.setDeviceType(this.deviceType);
		builder.setCameraAvailable(this.cameraAvailable);
		UpdateUserInfoProto proto = builder.build();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}
	
	public void setCameraAvailable(boolean cameraAvailable) {
		this.cameraAvailable = cameraAvailable;
	}

	@Override
	public int getType() {
		return 1052;
	}
}
