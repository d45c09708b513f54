/*
 * Wraps one flag saying whether a student is on the backstage, and reads it from and writes it to
 * its protobuf message. The only constructor takes an initial flag, so a caller that wants to
 * parse incoming data must first build an instance with some value, which parse then overwrites.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.UpdateStudentOnlineTypeProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateStudentOnlineType implements IUserData {
	private boolean onBackStage;

	public UpdateStudentOnlineType(boolean onBackStage) {
		this.onBackStage = onBackStage;
	}

	@Override
	public IUserData parse(InputStream in) throws IOException {
		try {
			UpdateStudentOnlineTypeProto proto = UpdateStudentOnlineTypeProto.parseFrom(in);
			this.onBackStage = proto.getOnBackstage();
			return this;
		} catch (InvalidProtocolBufferException e) {
		}
		// Reached only when the bytes are not a valid message, and nothing is logged.
		return null;
	}

	@Override
	public int  serialize(OutputStream out) throws IOException {
		UpdateStudentOnlineTypeProto.Builder builder = UpdateStudentOnlineTypeProto.newBuilder();
		builder.setOnBackstage(onBackStage);
		UpdateStudentOnlineTypeProto proto =  builder.build();
		proto.writeTo(out);
		return proto.getSerializedSize();
	}

	@Override
	public int getType() {
		return 1009;
	}
}
