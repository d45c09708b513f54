/*
 * Row view for one chapter of an outline. setupViews inflates the layout and injects the four
 * nullable views by resource name. bindChapter then copies a Chapter's short name, name and
 * description lines into them. Call bindChapter only after setup. The safe calls skip any view
 * that is still null instead of throwing.
 */
package com.vallenix.android.zebramath.lesson2.lesson.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.lesson2.lesson.data.Chapter
import com.zensazo.android.common.layout.YtkLinearLayout
import com.zensazo.android.common.ui.misc.Divider
import unnamed.R
import unnamed.InjectView
import unnamed.ViewInjector

class LessonOutlineItemView : YtkLinearLayout {
    /**
     * JvmField exposes each view as a plain field without a getter or setter.
     */
    @JvmField
    @InjectView(resName = "level_text")
    var levelText: TextView? = null
    @JvmField
    @InjectView(resName = "chapter_name")
    var chapterName: TextView? = null
    @JvmField
    @InjectView(resName = "chapter_desc")
    var chapterDesc: TextView? = null
    @JvmField
    @InjectView(resName = "bottom_divider")
    var bottomDivider: Divider? = null

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
    }

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)
        inflater?.inflate(R.layout.lesson_view_outline_item_2, this)
        ViewInjector.inject(this, this)
    }

    /** One chapter row of the intro's outline: level, name and its lines; the last row has no divider. */
    fun bindChapter(chapter: Chapter, last: Boolean) {
        levelText?.text = chapter.shortName
        chapterName?.text = chapter.name
        // Each entry becomes its own line, so ["A","B"] shows as A above B. A null desc leaves the
        // text empty.
        chapterDesc?.text = chapter.desc?.joinToString("\n")
        // GONE rather than INVISIBLE, so the last row also gives up the space the divider would
        // take.
        bottomDivider?.visibility = if (last) View.GONE else View.VISIBLE
    }
}
