/*
 * Property reference to UserState.isUserLogin, usable to select and observe that single field.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.user.viewmodel.UserState

internal val userLoginProperty = UserState::isUserLogin
