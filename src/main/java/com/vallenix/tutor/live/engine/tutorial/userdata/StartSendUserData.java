/*
 * Converts a start-sending notice, a user id and a media type, to and from the StartSendProto
 * protobuf message. parse fills this instance and returns it, and serialize writes both fields and
 * returns the byte count.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.JsonUtils;
import com.vallenix.tutor.live.engine.lecture.common.MediaType;

public class StartSendUserData implements IUserData {
	private int userId;
	/**
	 * Defaults to UNKNOWN and must be non-null when serialize calls toInt on it.
	 */
	private MediaType mediaType = MediaType.UNKNOWN;
    
    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.StartSendProto r;
        try {
            // Malformed input returns null with the fields unchanged; other I/O errors propagate.
            r = UserDatasProto.StartSendProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        // fromInt maps the int on the wire to a MediaType, the reverse direction of the toInt call
        // in serialize.
        this.mediaType = MediaType.fromInt(r.getMediaType());
        this.userId = r.getUserId();
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StartSendProto.Builder builder = UserDatasProto.StartSendProto.newBuilder();
        builder.setMediaType(this.mediaType.toInt());
        builder.setUserId(this.userId);
        UserDatasProto.StartSendProto r = builder.build();
        r.writeTo(out);
        return r.getSerializedSize();
    }

	@Override
	public String toString() {
		return "StartSendUserData" + JsonUtils.toJsonString(this);
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public int getType() {
		return 18;
	}
}
