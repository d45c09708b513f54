/*
 * Base for detail-page headers: setupViews inflates the layout chosen by the subclass into this
 * vertical LinearLayout. Subclasses supply binding and the mission view delegate.
 */
package com.vallenix.android.zebramath.exhibit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vallenix.android.zebramath.exhibit.data.ShowMeta
import com.zensazo.android.common.layout.YtkLinearLayout

abstract class DetailHeaderView : YtkLinearLayout {
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    abstract fun getLayoutId(): Int

    /**
     * Final, so no subclass can skip the inflation. The orientation is set after the children are
     * added.
     */
    final override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(getLayoutId(), this)
        orientation = LinearLayout.VERTICAL
    }

    abstract fun setMissionViewDelegate(delegate: ExhibitMissionView.MissionViewDelegate?)
    abstract fun bind(showMeta: ShowMeta, position: Int)
}
