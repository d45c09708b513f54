/*
 * Empty-view action that switches the home screen to the lesson tab; it does nothing when the view
 * has no context.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.mission.view.MissionEmptyView
import unnamed.HomeNavigator

internal class ShowEmptyViewAction(private val view: MissionEmptyView): () -> Unit
{
    override fun invoke()
    {
        view.context?.apply {
            HomeNavigator.switchToTab(this, HomeFragment.Tab.LESSON)
        }
    }
}
