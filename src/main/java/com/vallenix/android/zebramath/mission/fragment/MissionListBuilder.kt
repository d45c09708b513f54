/*
 * Adds the home mission list's Epoxy models to one controller in a fixed order: notices, an
 * unread-remark banner, the locked mission, the regular missions, then a footer. The four view
 * states come in as arguments, so the caller decides when a rebuild happens. Row builders live on
 * HomeMissionFragment and are chosen by each mission's type. The footer is either a no-more marker
 * or a loading row whose reload behaviour depends on whether the last request failed.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import com.vallenix.android.zebramath.mission.viewmodel.NoticeState
import com.vallenix.android.zebramath.mission.viewmodel.RemarkState

import unnamed.LoadingEpoxyModel
import com.vallenix.android.zebramath.view.NoMoreModel_ as NoMoreEpoxyModel
import com.vallenix.android.zebramath.mission.view.NoticeItemModel_ as NoticeEpoxyModel
import unnamed.UnreadRemarkEpoxyModel
import unnamed.dpToPx as dp2px
import com.airbnb.mvrx.Fail

class MissionListBuilder(
        val fragment: HomeMissionFragment,
        private val controller: EpoxyController
) : (NoticeState, RemarkState, LockedMissionState, MissionState) -> Unit {
    override fun invoke(
            noticeState: NoticeState,
            remarkState: RemarkState,
            lockedMissionState: LockedMissionState,
            missionState: MissionState
    ) {
        noticeState.noticeList.forEachIndexed { index, notice ->
            NoticeEpoxyModel().id("notice ${notice.id}")
                    .notice(notice)
                    .onClick(NoticeClickAction(notice, index, this, noticeState))
                    .also {
                        // Only the last notice gets an 11dp bottom margin, which separates the
                        // notice block from the rows after it. With a single notice, index 0 is
                        // also lastIndex.
                        if (index == noticeState.noticeList.lastIndex) {
                            it.marginBottom(11f.dp2px())
                        }
                    }
                    .addTo(controller)
        }
        // The banner is added only when remark info exists and unreadCount is above zero, so a
        // count of 0 adds nothing.
        remarkState.unreadRemarkInfo?.takeIf { it.unreadCount > 0 }?.also { unreadRemarkInfo ->
            UnreadRemarkEpoxyModel().id("unread remark")
                    .info(unreadRemarkInfo)
                    .onClick(UnreadRemarkClickAction(unreadRemarkInfo, this))
                    .onWhiteSpaceClick(UnreadRemarkWhiteSpaceClickListener)
                    .addTo(controller)
        }

        // The locked row needs both userMission.mission and a non-null asMission(). Type 4 uses
        // the TV-live builder and any other type uses the generic locked builder; both show
        // lockedDesc.
        lockedMissionState.userMission?.also { userMission ->
            userMission.mission?.also { lockedMission ->
                userMission.asMission()?.also { mission ->
                    when (mission.type) {
                        4 -> fragment.buildLockedTvLiveItem(controller, missionState, mission, lockedMission.lockedDesc)
                        else -> fragment.buildLockedMissionItem(controller, missionState, mission, lockedMission.lockedDesc)
                    }
                }
            }
        }

        missionState.missions.forEach { mission ->
            when (mission.type) {
                4 -> fragment.buildTvLiveMissionItem(controller, missionState, mission)
                // Types 10 and 11 share one builder. Any type without a branch falls through to
                // buildMissionItem.
                10,
                11 -> fragment.buildParentOrMathLiveMissionItem(controller, missionState, mission)
                else -> fragment.buildMissionItem(controller, missionState, mission)
            }
        }

        if (missionState.noMore) {
            NoMoreEpoxyModel().id("no more").addTo(controller)
        } else {
            // The id includes the mission count, for example loading5 with five missions, so it
            // changes whenever the list size changes.
            LoadingEpoxyModel().id("loading${missionState.missions.size}")
                    .loading(missionState.request !is Fail)
                    .apply {
                        // When the request is Fail, reload calls loadMission(). Otherwise reload is
                        // cleared and visibility changes go to MissionReloadListener.
                        if (missionState.request is Fail) {
                            onReload { fragment.missionViewModel.loadMission() }
                        } else {
                            onReload(null)
                            onVisibilityChanged(MissionReloadListener(this@MissionListBuilder, missionState))
                        }
                    }
                    .addTo(controller)
        }
    }
}
