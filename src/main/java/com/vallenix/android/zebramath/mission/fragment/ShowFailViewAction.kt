/*
 * Retry action for the failure view; it asks the mission view model to refresh.
 */
package com.vallenix.android.zebramath.mission.fragment

internal class ShowFailViewAction(private val fragment: HomeMissionFragment): () -> Unit
{
    override fun invoke()
    {
        fragment.missionViewModel.refresh()
    }
}
