/*
 * Header for a comment-style detail page that shows lesson info and a formatted publish time above
 * a mission view. The base DetailHeaderView inflates the layout named by getLayoutId. bind fills
 * the texts and then passes the same data and position on to the mission view.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import unnamed.RemarkTimeFormatter
import unnamed.bindView

class DetailCommentHeaderView : DetailHeaderView {
    private val lessonInfoTextDelegate = bindView<TextView>(R.id.lesson_info_text)
    private val publishTimeTextDelegate = bindView<TextView>(R.id.publish_time_text)
    private val missionViewDelegate = bindView<ExhibitMissionView>(R.id.mission_view)

    private val lessonInfoText: TextView
        get() = lessonInfoTextDelegate.value
    private val publishTimeText: TextView
        get() = publishTimeTextDelegate.value
    private val missionView: ExhibitMissionView
        get() = missionViewDelegate.value

    constructor(context: Context?) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.app_view_header_detail_comment
    }

    /**
     * The delegate is passed to the mission view as it is, so null clears it.
     */
    override fun setMissionViewDelegate(delegate: ExhibitMissionView.MissionViewDelegate?) {
        missionView.delegate = delegate
    }

    override fun bind(showMeta: ShowMeta, position: Int) {
        lessonInfoText.text = showMeta.lessonInfo
        // The raw publishTime is shown only after RemarkTimeFormatter turns it into text.
        publishTimeText.text = RemarkTimeFormatter.format(showMeta.publishTime)

        missionView.bind(showMeta, position)
    }
}
