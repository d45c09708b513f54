/*
 * Holds the settings that LiveClient.createCommandClient passes to native code. createConfig
 * copies identity, app and feature values from a Ticket, fixes the message version at 4, and
 * builds a RoomTicket from the ticket's signature and cookie plus a session cookie looked up from
 * the host. The fields have only getters, but the two byte arrays are the Ticket's own objects, so
 * changes to those arrays still show through.
 */
package com.vallenix.tutor.live.engine.client;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.engine.Ticket;

import unnamed.WidgetRegistry;

public class CommandClientConfig extends BaseData{

    private int roomId;
    private int userId;
    private int teamId;
    private int userRole;
    private int appType;
    private String appVersion;
    private byte[] features;
    private byte[] authExtension;
    /**
     * Stored as a byte; createConfig sets it to 4, and a config made with the bare constructor
     * leaves it at 0.
     */
    private byte liveMessageVersion;
    private RoomTicket ticket;
    private String schedulerServer;

    /**
     * Leaves every field at its default (zeros and nulls), so only createConfig produces a filled
     * config.
     */
    public CommandClientConfig() {
    }

    /**
     * The tickets argument must be non-null. Field names differ from the Ticket: id becomes
     * roomId, userType becomes userRole, featureSet becomes features, and getSchedulerHost becomes
     * schedulerServer.
     */
    public static CommandClientConfig createConfig(@NonNull Ticket tickets){
        CommandClientConfig config = new CommandClientConfig();
        config.roomId = tickets.getId();
        config.userId = tickets.getUserId();
        config.teamId = tickets.getTeamId();
        config.userRole = tickets.getUserType();
        config.appType = tickets.getAppType();
        config.appVersion = tickets.getAppVersion();
        config.features = tickets.getFeatureSet();
        config.authExtension = tickets.getAuthExtension();
        // Always 4, whatever the ticket holds.
        config.liveMessageVersion = 4;
        config.ticket = new RoomTicket();
        config.ticket.signature = tickets.getSignature();
        config.ticket.persistentCookie = tickets.getCookie();
        // The session cookie is not in the Ticket; it is read from the host at build time under
        // the label "sess", so it reflects the moment createConfig runs.
        config.ticket.sessionCookie = WidgetRegistry.getHost().lookupLabel("sess");
        config.schedulerServer = tickets.getSchedulerHost();
        return config;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getUserRole() {
        return userRole;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public byte[] getFeatures() {
        return features;
    }

    public byte[] getAuthExtension() {
        return authExtension;
    }

    public byte getLiveMessageVersion() {
        return liveMessageVersion;
    }

    public RoomTicket getTicket() {
        return ticket;
    }

    public String getSchedulerServer() {
        return schedulerServer;
    }
}
