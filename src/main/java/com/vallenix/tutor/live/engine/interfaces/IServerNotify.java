package com.vallenix.tutor.live.engine.interfaces;

/**
 * A notice from the server, e.g. that the room is about to be closed.
 */
public interface IServerNotify {

    long getDestroyRoomWait();

    boolean isDestroyRoomNotify();

    String getMessage();
}
