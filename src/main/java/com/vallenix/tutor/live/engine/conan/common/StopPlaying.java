/*
 * Represents a stop-playback message with no fields of its own. parse only checks that the bytes
 * form a StopPlayingProto and returns this instance, and serialize writes an empty message.
 */
package com.vallenix.tutor.live.engine.conan.common;

import com.vallenix.live.proto.userdata.root.UserDatasProto;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StopPlaying implements IUserData
{
	@Override
	public int getType() {
		return 10004;
	}

	@Override
	public IUserData parse(final InputStream input) throws IOException {
		try {
			// The parsed message is never read; the only thing that matters is a parse failure,
			// which turns into a null result.
			final UserDatasProto.StopPlayingProto proto = UserDatasProto.StopPlayingProto.parseFrom(input);
			return fromProto(proto);
		} catch (InvalidProtocolBufferException e) {
			return null;
		}
	}

	@Override
	public int serialize(final OutputStream output) throws IOException {
		UserDatasProto.StopPlayingProto proto = toProto();
		proto.writeTo(output);
		// A freshly built message with no fields has serialized size 0, so this returns 0.
		return proto.getSerializedSize();
	}

	public UserDatasProto.StopPlayingProto toProto()
	{
		final UserDatasProto.StopPlayingProto.Builder builder = UserDatasProto.StopPlayingProto.newBuilder();
		return builder.build();
	}

	public IUserData fromProto(final UserDatasProto.StopPlayingProto proto)
	{
		return this;
	}

	@Override
	public String toString()
	{
		return "StopPlaying{}";
	}
}
