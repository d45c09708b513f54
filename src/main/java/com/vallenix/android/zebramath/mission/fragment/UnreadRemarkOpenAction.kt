/*
 * Click action for the unread-remark entry: it starts UnreadRemarkListActivity from the fragment's
 * host activity and then logs a click event to Analytics.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.exhibit.activity.UnreadRemarkListActivity
import com.vallenix.android.zebramath.exhibit.data.UnreadInfo
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.Analytics
import unnamed.HomeMissionFragment

class UnreadRemarkOpenAction(
    private val info: UnreadInfo,
    private val fragment: HomeMissionFragment
) : () -> Unit {
  override fun invoke() {
    // An empty extras array is passed, so the started activity gets no intent extras.
    // requireActivity throws if the fragment is detached, and in that case the event is never
    // logged.
    AnkoInternals.internalStartActivity(fragment.requireActivity(), UnreadRemarkListActivity::class.java,
        arrayOf<Pair<String, Any?>>())
    Analytics.logEvent("/click/MissionList/newcomment")
  }
}
