/*
 * Holds a playback state record that travels as a protobuf PlayingStateProto and converts it in
 * both directions: parse reads a stream into the public fields through fromProto, and serialize
 * builds the message with toProto and writes it. Its overridden getters return those same fields,
 * so whoever holds the object, RoomInfo for one, sees the values last parsed or set.
 */
package com.vallenix.tutor.live.engine.conan.common;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.conan.StreamInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.LiveStateProvider;

public class PlayingState implements LiveStateProvider, IUserData
{

	public int state = 0;
	public int type = 0;
	/**
	 * Starts at -1 and keeps that value until fromProto or setProgress replaces it.
	 */
	public long progress = -1;

	public StreamInfo streamInfo;
	public boolean allowPlayTeacherCamera;

	@Override
	public int getType() {
		return 10002;
	}

	@Override
	public IUserData parse(final InputStream input) throws IOException {
		// A malformed message yields null instead of an exception; other IOExceptions from the
		// stream still propagate, because only InvalidProtocolBufferException is caught.
		try {
			final UserDatasProto.PlayingStateProto proto = UserDatasProto.PlayingStateProto.parseFrom(input);
			return fromProto(proto);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}
	}

	public IUserData fromProto(final UserDatasProto.PlayingStateProto proto)
	{
		state = proto.getState();
		type = proto.getType();
		progress = proto.getProgress();
		allowPlayTeacherCamera = proto.getAllowPlayTeacherCamera();
		// When the message has no stream info, the current streamInfo is kept as it was, so
		// parsing into a reused instance does not clear it.
		if (proto.hasStreamInfo())
		{
			streamInfo = new StreamInfo();
			streamInfo.fromProto(proto.getStreamInfo());
		}
		return this;
	}

	@Override
	public int serialize(final OutputStream output) throws IOException {
		UserDatasProto.PlayingStateProto proto = toProto();
		proto.writeTo(output);
		return proto.getSerializedSize();
	}

	public UserDatasProto.PlayingStateProto toProto()
	{
		final UserDatasProto.PlayingStateProto.Builder builder = UserDatasProto.PlayingStateProto.newBuilder();
		builder.setState(state);
		builder.setType(type);
		builder.setProgress(progress);
		builder.setAllowPlayTeacherCamera(allowPlayTeacherCamera);
		if (streamInfo != null) {
			builder.setStreamInfo(streamInfo.toProto());
		}
		return builder.build();
	}

	@Override
	public int getState()
	{
		return state;
	}

	@Override
	public int getPlayingType()
	{
		return type;
	}

	public void setState(final int state)
	{
		this.state = state;
	}

	public long getProgress()
	{
		return progress;
	}

	@Override
	public boolean getAllowPlayTeacherCamera(){ return  allowPlayTeacherCamera; }

	public void setProgress(final long progress)
	{
		this.progress = progress;
	}

	@Override
	public String toString()
	{
		return "PlayingState{" + "state=" + state + ", type=" + type + ", progress=" + progress
				+ ", allowPlayTeacherCamera=" + allowPlayTeacherCamera + ", streamInfo=" + streamInfo + '}';
	}
}
