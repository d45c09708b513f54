/*
 * Builds a list of clickable lesson labels inside the inflated panel container, with a one-pixel
 * divider between labels, and highlights the label whose lessonId matches the stored selection.
 * setData stores the lessons and the selection, then rebuilds every child. A click updates the
 * selection, rebuilds to recolor the labels, then reports the lesson to the listener given to
 * setFilterListener. The two nested listeners handle showing and hiding: one slides the panel in
 * from above once it is measured, the other hides the panel when an animation ends or is
 * cancelled.
 */
package com.vallenix.android.zebramath.curriculum.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallenix.android.zebramath.curriculum.data.UserLesson
import kotlinx.android.synthetic.main.curriculum_filter_panel_view.view.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import unnamed.ClickThrottle
import unnamed.LayoutInflaterUtils
import unnamed.R
import unnamed.ViewUtils4

/**
 * 切换分册view
 */
class CurriculumFilterPanel @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Duration in milliseconds of the slide-in started by LayoutDrawListener.
     */
    val animDuration = 300L

    private var lessons: List<UserLesson> = listOf()
    /**
     * Only the id is kept, so highlighting compares lessonId values rather than lesson objects;
     * null when setData got no selected lesson.
     */
    private var selectedLessonId: Int? = null
    private var filterListener: ((UserLesson) -> Unit)? = null
    /**
     * Replaces the list and the selection together and redraws at once. It can run before
     * setFilterListener, since clicks read filterListener only at click time.
     */
    fun setData(lessonList: List<UserLesson>, selectedLesson: UserLesson?) {
        lessons = lessonList
        selectedLessonId = selectedLesson?.lessonId
        populateItems()
    }

    fun setFilterListener(listener: (UserLesson) -> Unit) {
        this.filterListener = listener
    }

    /**
     * Clears and recreates every child, which is also how a change of selection is redrawn. A
     * divider follows each label except the last, so three lessons give five children: label,
     * line, label, line, label.
     */
    private fun populateItems() {
        // 移除现有的itemView
        panel.removeAllViews()
        lessons.forEachIndexed { index, lesson ->
            TextView(context).apply {
                text = lesson.shortName
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                context?.resources?.let { res ->
                    setTextColor(
                        if (lesson.lessonId == selectedLessonId) {
                            res.getColor(R.color.common_app_red)
                        } else {
                            res.getColor(R.color.common_font_black_33)
                        }
                    )
                }
                gravity = Gravity.CENTER
                minWidth = ViewUtils4.dpToPx(114f)
                leftPadding = ViewUtils4.dpToPx(25f)
                rightPadding = ViewUtils4.dpToPx(25f)
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    ViewUtils4.dpToPx(42f)
                )
                // Each label gets its own listener bound to its lesson, so a click needs no index
                // lookup.
                setOnClickListener(ItemClickListener(lesson, this@CurriculumFilterPanel))
                this@CurriculumFilterPanel.panel.addView(this)
            }
            if (index < lessons.lastIndex) {
                // 加入分隔线
                View(context).apply {
                    backgroundResource = R.color.common_splitter_line_bg
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        ViewUtils4.dpToPx(1f)
                    )
                    this@CurriculumFilterPanel.panel.addView(this)
                }
            }
        }
    }

    private class ItemClickListener(
        private val lesson: UserLesson,
        private val panel: CurriculumFilterPanel
    ) : OnClickListener {
        override fun onClick(v: View?) {
            // Rapid repeated clicks are dropped before any state changes.
            if (ClickThrottle.isRapidClick()) {
                return
            }
            // Rebuilds only when the selection really changes. Clicking the lesson that is already
            // selected skips the redraw but still notifies the listener below.
            if (panel.selectedLessonId != lesson.lessonId) {
                panel.selectedLessonId = lesson.lessonId
                panel.populateItems()
            }
            panel.filterListener?.invoke(lesson)
        }
    }

    init {
        LayoutInflaterUtils.inflate(this, R.layout.curriculum_filter_panel_view)
    }

    /**
     * 在panel上面，做下滑动画
     */
    class LayoutDrawListener(
        private val panel: CurriculumFilterPanel
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the slide run on the first layout pass only; otherwise
            // every later layout would restart it.
            panel.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // Waits for layout because it needs the measured height: the panel starts one full
            // height above its place and slides down to translation 0.
            ObjectAnimator.ofFloat(
                panel,
                View.TRANSLATION_Y,
                -panel.measuredHeight.toFloat(),
                0f
            ).setDuration(
                (panel.animDuration)
            ).start()
        }
    }

    class PanelHideListener(
        private val panel: CurriculumFilterPanel
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // The panel is hidden only after the animation finishes, so it stays visible while it
            // animates.
            panel.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {
            super.onAnimationCancel(animation)
            // A cancel is handled like a normal end, so a cancelled animation still leaves the
            // panel GONE.
            onAnimationEnd(animation)
        }
    }

}
