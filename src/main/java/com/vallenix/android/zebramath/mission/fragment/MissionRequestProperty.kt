/*
 * Property reference to MissionState.request, usable to select and observe that single field.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.MissionState

internal val missionRequestProperty = MissionState::request
