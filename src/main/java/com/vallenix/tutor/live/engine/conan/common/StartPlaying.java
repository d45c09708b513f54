/*
 * Carries a start-playback message as two public fields and moves them to and from a protobuf
 * StartPlayingProto. parse fills this instance through fromProto and returns it, while serialize
 * writes the message built by toProto and reports its size.
 */
package com.vallenix.tutor.live.engine.conan.common;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartPlaying implements IUserData
{
	public int videoType;
	public boolean allowPlayTeacherCamera;

	@Override
	public int getType() {
		return 10003;
	}

	@Override
	public IUserData parse(final InputStream input) throws IOException {
		// Returns null for malformed bytes; stream errors other than
		// InvalidProtocolBufferException are rethrown.
		try {
			final UserDatasProto.StartPlayingProto proto = UserDatasProto.StartPlayingProto.parseFrom(input);
			return fromProto(proto);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}
	}

	public IUserData fromProto(final UserDatasProto.StartPlayingProto proto)
	{
		// The proto field named type is kept here as videoType, and toProto writes it back to that
		// same field.
		videoType = proto.getType();
		allowPlayTeacherCamera = proto.getAllowPlayTeacherCamera();
		return this;
	}

	@Override
	public int serialize(final OutputStream output) throws IOException {
		UserDatasProto.StartPlayingProto proto = toProto();
		proto.writeTo(output);
		// The size reported is the byte count writeTo just produced, since both come from the same
		// built message.
		return proto.getSerializedSize();
	}

	public UserDatasProto.StartPlayingProto toProto()
	{
		final UserDatasProto.StartPlayingProto.Builder builder = UserDatasProto.StartPlayingProto.newBuilder();
		builder.setType(videoType);
		builder.setAllowPlayTeacherCamera(allowPlayTeacherCamera);
		return builder.build();
	}

	public int getVideoType(){ return videoType; }
	public void setVideoType(final int videoType){ this.videoType = videoType; }

	public boolean isAllowPlayTeacherCamera()
	{
		return allowPlayTeacherCamera;
	}

	public void setAllowPlayTeacherCamera(final boolean allowPlayTeacherCamera)
	{
		this.allowPlayTeacherCamera = allowPlayTeacherCamera;
	}

	@Override
	public String toString()
	{
		return "StartPlaying{" + "videoType=" + videoType + ", allowPlayTeacherCamera=" + allowPlayTeacherCamera +
				'}';
	}
}
