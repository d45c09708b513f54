/*
 * Carries one unban event as a protobuf message: parse fills this instance from a stream and
 * returns it, and serialize writes the same fields back and returns the byte count. The unbanned
 * user and the source user each have an id and an optional nickname, and the source user also has
 * a role. A null nickname is never written, so a nickname missing on the wire stays null after
 * parsing and round-trips unchanged.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.lecture.common.Role;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.UnbanProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;

public class Unban implements IUserData {
	private int userId;
	private String nickname;
	private int srcUserId;
	private String srcNickname;
	/**
	 * Holds UNKNOWN only until parse runs, because parse always replaces it with the role
	 * converted from the message's integer.
	 */
	private Role srcUserRole = Role.UNKNOWN;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			UnbanProto proto = UnbanProto.parseFrom(inputStream);
			this.userId = proto.getUserId();
			if (proto.hasNickname()) {
				this.nickname = proto.getNickname();
			}
			this.srcUserId = proto.getSrcUserId();
			if (proto.hasSrcNickname()) {
				this.srcNickname = proto.getSrcNickname();
			}
			this.srcUserRole = Role.fromInt(proto.getSrcUserRole());
			return this;
		} catch (InvalidProtocolBufferException e) {
			Logger2.error(e.toString());
		}
		return null;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		UnbanProto.Builder builder = UnbanProto.newBuilder();
		builder.setUserId(this.userId);
		if (this.nickname != null) {
			builder.setNickname(this.nickname);
		}
		builder.setSrcUserId(this.srcUserId);
		if (this.srcNickname != null) {
			builder.setSrcNickname(this.srcNickname);
		}
		builder.setSrcUserRole(this.srcUserRole.toInt());

		UnbanProto unbanProto = builder.build();
		unbanProto.writeTo(outputStream);
		// The size of the message body just written, with no length prefix, since writeTo adds
		// none.
		return unbanProto.getSerializedSize();
	}

	@Override
	public int getType() {
		return 1033;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSrcNickname() {
		return srcNickname;
	}

	public int getSrcUserId() {
		return srcUserId;
	}

	public Role getSrcUserRole() {
		return srcUserRole;
	}

	public int getUserId() {
		return userId;
	}
}
