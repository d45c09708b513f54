package com.vallenix.tutor.live.engine.interfaces;

/**
 * A change of the class stage: the stage now current and whether to ring for it.
 */
public interface IUpdateState {

    int getCurrentStageIndex();

    boolean isRing();
}
