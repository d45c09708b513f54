/*
 * Opens a mission by id and either shows its episode or hands off to another screen. The id comes
 * from MissionArgs, and an activity-scoped MissionViewModel supplies the data. If the mission is
 * already in the view model's state, EpisodeFragment is shown right away. Otherwise fetchMission
 * is called, and its result picks the route: an episode fragment, an H5 URL, a TV live cover or a
 * parent live cover. Every path except the episode one finishes the activity.
 */
package com.vallenix.android.zebramath.mission.activity

import android.os.Bundle
import com.airbnb.mvrx.lifecycleAwareLazy
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.fragment.EpisodeFragment
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeArgs
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import com.vallenix.android.zebramath.mission.viewmodel.MissionViewModel
import unnamed.ActivityRouter
import unnamed.FragmentHelper
import unnamed.startLiveCover
import unnamed.startParentLiveCover
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.withState

class MissionDetailActivity : BaseActivity() {

    // Layout resource id
    private val layoutId = 2131558700

    /**
     * Scoped to this activity and keyed by the class name. It gets the same "mvrx:arg" extra as
     * its initial arguments.
     */
    private val missionViewModel: MissionViewModel
        by lifecycleAwareLazy(this) {
            val viewModelClass = MissionViewModel::class
            MvRxViewModelProvider.get(
                viewModelClass.java,
                MissionState::class.java,
                ActivityViewModelContext(this, intent.extras?.get("mvrx:arg")),
                viewModelClass.java.name
            )
        }

    /**
     * The non-null cast throws if the extra is missing or is another type.
     */
    private val args: MissionArgs by lazy { intent?.extras?.get("mvrx:arg") as MissionArgs }

    override fun getLayoutResId() = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped on recreation, so a restored episode fragment is not added twice and no second
        // fetch is made.
        if (savedInstanceState == null) {
            withState(missionViewModel) { state: MissionState ->
                if (state.missions.any { it.id == args.missionId }) {
                    showEpisode()
                    return@withState
                }
                // The second callback finishes the activity when the fetch fails.
                missionViewModel.fetchMission(args.missionId, { mission ->
                    when (mission.type) {
                        Mission.TYPE_EPISODE -> showEpisode()
                        Mission.TYPE_H5 -> {
                            ActivityRouter.route(mission.h5Url)
                            finish()
                        }
                        Mission.TYPE_TV_LIVE -> {
                            startLiveCover(mission.id)
                            finish()
                        }
                        // Other types match no branch and leave the activity open with no
                        // fragment.
                        Mission.TYPE_PARENT_LIVE -> {
                            startParentLiveCover(this, mission.id)
                            finish()
                        }
                        else -> {
                        }
                    }
                }, { finish() })
            }
        }
    }

    /**
     * Closes the whole activity instead of popping the episode fragment's back stack entry.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun showEpisode() {
        supportFragmentManager
            ?.beginTransaction()
            ?.add(
                android.support.design.R.id.content,
                FragmentHelper.withArgs(EpisodeFragment(), EpisodeArgs(args.missionId))
            )
            ?.addToBackStack(null)
            ?.commit()
    }

}
