/*
 * Gives the stage list, the active stage's index, and a method that takes an ActiveStage and
 * returns a Stage.
 */
package com.vallenix.tutor.live.engine.interfaces;

import com.vallenix.tutor.live.common.interfaces.UnProguard;
import com.vallenix.tutor.live.engine.conan.ActiveStage;
import com.vallenix.tutor.live.engine.conan.Stage;

import java.util.List;

public interface IStageInfo extends UnProguard {
    Stage activeStage(ActiveStage activeStage);

    int getActiveStageIndex();

    List<? extends IStage> getStageList();
}
