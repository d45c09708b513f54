/*
 * Converts an image notice, an image id string plus a user id, to and from the SendImageProto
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

public class SendImageUserData implements IUserData {
	/**
	 * Kept non-null: it starts empty and setImageId turns null into empty.
	 */
	private String imageId = "";
    private int userId;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.SendImageProto r;
        try {
            // A malformed message returns null without touching the fields; other I/O errors
            // propagate.
            r = UserDatasProto.SendImageProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        this.imageId = r.getImageId();
        this.userId = r.getUserId();
        return this;
    }

    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.SendImageProto.Builder builder = UserDatasProto.SendImageProto.newBuilder();
        String imageId = this.imageId;
        if (imageId == null) {
            throw new NullPointerException();
        }
        // mark the image id field as present and store it
        builder.setImageId(imageId);
        builder.setUserId(this.userId);
        UserDatasProto.SendImageProto r = builder.build();
        r.writeTo(out);
        // The returned size equals the bytes just written to out.
        return r.getSerializedSize();
    }

	@Override
	public String toString() {
		return "SendImageUserData{" +
		"imageId=" + imageId +
		", userId=" + userId +
        '}';
	}

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        if(imageId == null)
            this.imageId = "";
        else
            this.imageId = imageId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int getType() {
		return 24;
	}
}
