/*
 * Converts a request to stop receiving media, with a media type, the requesting user id and a
 * target user id, to and from the StopReceiveProto protobuf message. parse fills this instance and
 * returns it, and serialize writes all three fields and returns the byte count.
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

public class StopReceiveUserData implements IUserData {
	/**
	 * Defaults to UNKNOWN; serialize calls toInt on it, so it has to be non-null when writing.
	 */
	private MediaType mediaType = MediaType.UNKNOWN;
	private int userId;
	private int targetUserId;
    
    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.StopReceiveProto r;
        try {
            // A malformed message makes parse return null, leaving the fields unchanged; other I/O
            // errors propagate.
            r = UserDatasProto.StopReceiveProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        // fromInt turns the wire int into a MediaType, and serialize reverses it with toInt.
        this.mediaType = MediaType.fromInt(r.getMediaType());
        this.userId = r.getUserId();
        this.targetUserId = r.getTargetUserId();
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StopReceiveProto.Builder builder = UserDatasProto.StopReceiveProto.newBuilder();
        builder.setMediaType(this.mediaType.toInt());
        builder.setUserId(this.userId);
        builder.setTargetUserId(this.targetUserId);
        UserDatasProto.StopReceiveProto r = builder.build();
        r.writeTo(out);
        // Returns the size of the bytes just written to out.
        return r.getSerializedSize();
    }

	@Override
	public String toString() {
		return "StopReceiveUserData" + JsonUtils.toJsonString(this);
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

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	@Override
	public int getType() {
		return 21;
	}
}
