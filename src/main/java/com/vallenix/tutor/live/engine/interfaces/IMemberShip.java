package com.vallenix.tutor.live.engine.interfaces;

/**
 * Who is in the room, as far as the room screens ask.
 */
public interface IMemberShip {

    boolean isTeacherInRoom();
}
