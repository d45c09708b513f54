/*
 * Click action for a notice: when invoked, it passes the notice's native URL and web URL, in that
 * order, to H5Navigator.open.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Notice
import com.vallenix.android.zebramath.mission.viewmodel.NoticeState
import unnamed.H5Navigator

class NoticeOpenAction(
    private val notice: Notice,
    private val index: Int,
    private val builder: MissionListBuilder,
    private val noticeState: NoticeState
) : () -> Unit {
  override fun invoke() {
    // Both URLs are passed through unchanged; this method reads no other constructor field.
    H5Navigator.open(notice.nativeUrl, notice.webUrl)
  }
}
