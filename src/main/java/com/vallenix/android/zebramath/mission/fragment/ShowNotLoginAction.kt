/*
 * Not-logged-in view action that opens login from the view's context, skipped when that context is
 * null.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.view.MissionEmptyView
import unnamed.LoginNavigator

internal class ShowNotLoginAction(private val view: MissionEmptyView): () -> Unit
{
    override fun invoke()
    {
        view.context?.apply {
            LoginNavigator.toLogin(this)
        }
    }
}
