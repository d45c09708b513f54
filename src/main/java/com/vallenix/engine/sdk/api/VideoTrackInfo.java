/*
 * Bundles one video track's type, group id, user id and three ssrc values, all fixed by the
 * constructor. Only the user id and the track type have getters. The constructor takes type first
 * and groupId before userId, which is a different order from the field declarations.
 */
package com.vallenix.engine.sdk.api;

public class VideoTrackInfo {
    private long ssrc;
    private long ssrcFec;
    private long ssrcNack;
    private long groupId;
    private int userId;
    private int type;

    public VideoTrackInfo(int type, long groupId, int userId, long ssrc, long ssrcFec, long ssrcNack){
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
        this.ssrc = ssrc;
        this.ssrcFec = ssrcFec;
        this.ssrcNack = ssrcNack;
    }

    public int getUserId(){
        return userId;
    }

    public int getTrackType(){
        return type;
    }
}
