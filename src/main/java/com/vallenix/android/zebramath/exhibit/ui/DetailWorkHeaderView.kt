/*
 * Header for a work detail page that shows the author's avatar, name, age and publish time above a
 * mission view. It inflates through DetailHeaderView like the comment header. bind fills each
 * field from ShowMeta and its profile, then passes the data and position on to the mission view.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.zensazo.android.common.asyncimage.AsyncRoundImageView
import unnamed.AgeTextFormatter
import unnamed.RemarkTimeFormatter
import unnamed.bindView

class DetailWorkHeaderView : DetailHeaderView {
    private val avatarImageDelegate = bindView<AsyncRoundImageView>(R.id.avatar_img)
    private val nameTextDelegate = bindView<TextView>(R.id.name_text)
    private val ageTextDelegate = bindView<TextView>(R.id.age_text)
    private val publishTimeTextDelegate = bindView<TextView>(R.id.publish_time_text)
    private val missionViewDelegate = bindView<ExhibitMissionView>(R.id.mission_view)

    private val avatarImage: AsyncRoundImageView
        get() = avatarImageDelegate.value
    private val nameText: TextView
        get() = nameTextDelegate.value
    private val ageText: TextView
        get() = ageTextDelegate.value
    private val publishTimeText: TextView
        get() = publishTimeTextDelegate.value
    private val missionView: ExhibitMissionView
        get() = missionViewDelegate.value

    constructor(context: Context?) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.app_view_header_detail_work
    }

    /**
     * The delegate is passed to the mission view as it is, so null clears it.
     */
    override fun setMissionViewDelegate(delegate: ExhibitMissionView.MissionViewDelegate?) {
        missionView.delegate = delegate
    }

    override fun bind(showMeta: ShowMeta, position: Int) {
        // The profile may be null. The avatar then loads a null URL, the name text is set to null,
        // and the age is formatted from a birthday of 0.
        val profile = showMeta.profile
        avatarImage.loadImage(profile?.avatarUrl)
        nameText.text = profile?.name
        ageText.text = AgeTextFormatter.getAgeText(profile?.birthDay ?: 0)
        publishTimeText.text = RemarkTimeFormatter.format(showMeta.publishTime)

        missionView.bind(showMeta, position)
    }
}
