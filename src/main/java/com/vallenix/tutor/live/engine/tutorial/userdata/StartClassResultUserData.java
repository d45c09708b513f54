/*
 * Converts a start-class result code to and from the StartClassResultProto protobuf message. parse
 * fills this instance, and serialize writes its single field.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.tutorial.proto.UserDatasProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StartClassResultUserData implements IUserData {
	private int result;

    @Override
    public IUserData parse(InputStream in) throws IOException {
        UserDatasProto.StartClassResultProto r;
        try {
            // Malformed input makes parse return null and keeps the previous result.
            r = UserDatasProto.StartClassResultProto.parseFrom(in);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        this.result = r.getResult();
        return this;
    }
    
    @Override
    public int serialize(OutputStream out) throws IOException {
        UserDatasProto.StartClassResultProto.Builder builder = UserDatasProto.StartClassResultProto.newBuilder();
        // The result is written even when 0, and the return value is the byte count just written.
        builder.setResult(this.result);
        UserDatasProto.StartClassResultProto r = builder.build();
        r.writeTo(out);
        return r.getSerializedSize();
    }

	@Override
	public String toString() {
		return "StartClassResultUserData{" +
		"result=" + result+
        '}';
	}

	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public int getType() {
		return 4;
	}
}
