/*
 * Holds the settings for the native command client, which are serialized to JSON through
 * GsonHelper. createConfig copies identity, role, cookies and signature from a LiveConfig,
 * Base64-encodes its byte fields, and records the scheduler server passed in by the caller. Every
 * setter returns this, so calls can be chained after createConfig to adjust single values before
 * toJson.
 */
package com.vallenix.engine.client.command;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.engine.sdk.api.LiveConfig;

public class CommandClientConfig {
	/**
	 * createConfig never sets appType or liveMessageVersion, so these defaults reach the JSON
	 * unless the setters change them.
	 */
	private int appType = 3;
	private String appVersion;
	private byte liveMessageVersion = 4;
	private String signature;
	private String authExtension;
	private int userRole;
	private int roomId;
	private int userId;
	private int teamId;
	private String schedulerServer;
	private String features;
	private String sessionCookie;
	private String persistentCookie;

	/**
	 * LiveConfig must not be null. A null schedulerServer is stored as it is.
	 */
	public static CommandClientConfig createConfig(@NonNull LiveConfig config, String schedulerServer) {
		CommandClientConfig commandClientConfig = new CommandClientConfig();
		commandClientConfig.roomId = config.getRoomId();
		commandClientConfig.userId = config.getUserId();
		commandClientConfig.teamId = config.getTeamId();
		// The role comes from LiveConfig's user type. No other conversion is applied.
		commandClientConfig.userRole = config.getUserType();
		commandClientConfig.appVersion = config.getAppVersion();
		// A null features array leaves the field null instead of an empty string. Base64.DEFAULT
		// wraps lines and adds a trailing newline, so the encoded text can contain line breaks.
		if (config.getFeatures() != null) {
			commandClientConfig.features = Base64.encodeToString(config.getFeatures(), Base64.DEFAULT);
		}
		if (config.getAuthExtension() != null) {
			// ByteBuffer.array() returns the whole backing array, so all of it is encoded no
			// matter what the buffer's position and limit are. A buffer without an accessible
			// array throws here.
			commandClientConfig.authExtension = Base64.encodeToString(config.getAuthExtension().array(), Base64.DEFAULT);
		}
		commandClientConfig.signature = config.getSignature();
		commandClientConfig.persistentCookie = config.getPersistentCookie();
		commandClientConfig.sessionCookie = config.getSessionCookie();
		commandClientConfig.schedulerServer = schedulerServer;
		return commandClientConfig;
	}

	public int getRoomId() {
		return roomId;
	}

	public CommandClientConfig setRoomId(int roomId) {
		this.roomId = roomId;
		return this;
	}

	public int getUserId() {
		return userId;
	}

	public CommandClientConfig setUserId(int userId) {
		this.userId = userId;
		return this;
	}

	public int getTeamId() {
		return teamId;
	}

	public CommandClientConfig setTeamId(int teamId) {
		this.teamId = teamId;
		return this;
	}

	public int getUserRole() {
		return userRole;
	}

	public CommandClientConfig setUserRole(int userRole) {
		this.userRole = userRole;
		return this;
	}

	public int getAppType() {
		return appType;
	}

	public CommandClientConfig setAppType(int appType) {
		this.appType = appType;
		return this;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public CommandClientConfig setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		return this;
	}

	public byte getLiveMessageVersion() {
		return liveMessageVersion;
	}

	public CommandClientConfig setLiveMessageVersion(byte liveMessageVersion) {
		this.liveMessageVersion = liveMessageVersion;
		return this;
	}

	public String getSignature() {
		return signature;
	}

	public CommandClientConfig setSignature(String signature) {
		this.signature = signature;
		return this;
	}

	public String getAuthExtension() {
		return authExtension;
	}

	public CommandClientConfig setAuthExtension(String authExtension) {
		this.authExtension = authExtension;
		return this;
	}

	public String getPersistentCookie() {
		return persistentCookie;
	}

	public CommandClientConfig setPersistentCookie(String persistentCookie) {
		this.persistentCookie = persistentCookie;
		return this;
	}

	public String getSessionCookie() {
		return sessionCookie;
	}

	public CommandClientConfig setSessionCookie(String sessionCookie) {
		this.sessionCookie = sessionCookie;
		return this;
	}

	public String getSchedulerServer() {
		return schedulerServer;
	}

	public CommandClientConfig setSchedulerServer(String schedulerServer) {
		this.schedulerServer = schedulerServer;
		return this;
	}

	public String getFeatures() {
		return features;
	}

	public CommandClientConfig setFeatures(String features) {
		this.features = features;
		return this;
	}

	/**
	 * The JSON shape follows GsonHelper's configuration and these field names, so renaming a field
	 * can change the keys that the reader sees.
	 */
	public String toJson() {
		return GsonHelper.toJson(this);
	}
}
