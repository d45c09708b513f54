package com.vallenix.tutor.live.engine.client;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The credentials a command client presents to the room server: the ticket's signature and the
 * user's persistent and session cookies.
 */
public class RoomTicket extends BaseData {
    public String signature;
    public String persistentCookie;
    public String sessionCookie;
}
