/*
 * Describes one user in the session by id, nickname, role, avatar id and camera flag, and maps it
 * to and from its protobuf message. parse delegates to fromProto and serialize delegates to
 * toBuilder, so those two methods hold the whole field mapping. They can also be used to place an
 * entry inside a larger message. Equality and hashing use only the user id.
 */
package com.vallenix.tutor.live.engine.small.userdata;

import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.small.proto.UserDatasProto.UserEntryProto;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UserEntry implements IUserData {
	private int userId;
	private String nickname;
	private int role;
	private String avatarId;
	private boolean cameraAvailable;

	@Override
	public IUserData parse(InputStream inputStream) throws IOException {
		try {
			UserEntryProto proto = UserEntryProto.parseFrom(inputStream);
			return this.fromProto(proto);
		} catch (InvalidProtocolBufferException e) {
		}
		return null;
	}

	@Override
	public int serialize(OutputStream outputStream) throws IOException {
		UserEntryProto proto = this.toBuilder().build();
		proto.writeTo(outputStream);
		return proto.getSerializedSize();
	}

	/**
	 * Fills this instance in place. Nickname and avatar id are overwritten only when present, so a
	 * reused instance keeps its earlier values for them.
	 */
	public UserEntry fromProto(UserEntryProto proto) {
		this.userId = proto.getUserId();
		if (proto.hasNickname()) {
			this.nickname = proto.getNickname();
		}
		this.role = proto.getRole();
		if (proto.hasAvatarId()) {
			this.avatarId = proto.getAvatarId();
		}
		this.cameraAvailable = proto.getCameraAvailable();

		return this;
	}

	/**
	 * Returns an unbuilt builder so callers can still change it or nest it. Null strings are left
	 * unset.
	 */
	public UserEntryProto.Builder toBuilder() {
		UserEntryProto.Builder builder = UserEntryProto.newBuilder();
		builder.setUserId(this.userId);
		if (this.nickname != null) {
			builder.setNickname(this.nickname);
		}
		builder.setRole(this.role);
		if (this.avatarId != null) {
			builder.setAvatarId(this.avatarId);
		}
		builder.setCameraAvailable(this.cameraAvailable);
		return builder;
	}

	/**
	 * @return the avatarId
	 */
	public String getAvatarId() {
		return avatarId;
	}

	public boolean isCameraAvailable() {
		return cameraAvailable;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return the role
	 */
	public int getRole() {
		return role;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 获取只有userId和nickname的UserEntry对象，开发测试使用
	 * */
	public static UserEntry getTestUserEntry(int userId, String nickname) {
		UserEntry userEntry = new UserEntry();
		userEntry.nickname = nickname;
		userEntry.userId = userId;
		return userEntry;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof UserEntry)) {
			return false;
		}
		int otherUserId = ((UserEntry) object).getUserId();
		return this.userId == otherUserId;
	}

	@Override
	public int hashCode() {
		return this.userId;
	}

	@Override
	public int getType() {
		return 1037;
	}
}
