/*
 * Contract for objects that receive a room interface by injection and return it on request.
 */
package com.vallenix.tutor.live.room.roominterface;

import com.vallenix.tutor.live.common.interfaces.UnProguard;

import unnamed.RoomContext;

public interface RoomInterfaceOwner extends UnProguard {
    <T extends RoomContext> RoomInterface<T> getRoomInterface();
    <T extends RoomContext> void inject(RoomInterface<T> roomInterface);
}
