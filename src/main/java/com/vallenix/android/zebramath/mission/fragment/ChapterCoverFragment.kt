/*
 * Shows a chapter's cover screen. All work happens in onActivityCreated, once the
 * zm_fragment_course_cover view exists. ChapterLoader.loadChapter resolves the chapter from the
 * CourseArgs and its name fills the title, which is moved down for banner chapters. The chapter
 * type then selects both the cover drawable and a deferred call into AnimationHandles or
 * AnimationIds.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import unnamed.AnimationHandles
import unnamed.AnimationIds
import unnamed.AnimationKeys
import com.airbnb.mvrx.args
import unnamed.ChapterLoader
import unnamed.DensityUtils
import unnamed.R
import unnamed.isBanner

class ChapterCoverFragment : BaseFragment() {

    private val args by args<CourseArgs>()

    override val layoutId: Int
        get() = R.layout.zm_fragment_course_cover

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If no chapter loads, the method returns here and the layout keeps its default title and
        // image.
        val cur = ChapterLoader.loadChapter(this, args) ?: return
        if (cur.isBanner()) {
            requireView().findViewById<TextView>(R.id.titleText).run {
                // The cast requires the title's parent to give it margin-aware layout params; the
                // 88dp top margin is written into that existing params object.
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = DensityUtils.dipToPx(88f)
            }
        }
        requireView().findViewById<TextView>(R.id.titleText).text = cur.name

        // A lambda is used so the animation call runs only after the cover image has been set.
        // Every branch that reaches that call assigns it, and any other type returns before it is
        // read, leaving the image unset.
        var imageId = 0
        lateinit var animationKey: () -> Int

        // Cover image and the handle to start, chosen by chapter type
        when (cur.chapterType) {
            // Types 1 and 8 share one cover, as do 2 and 9, and 6 and 10. Types 3 and 5 differ
            // only in drawable and both take their value from AnimationIds.next().
            1, 8 -> {
                imageId = R.drawable.zm_bg_course_cover
                animationKey = { AnimationHandles.resolve(AnimationKeys.Key.course) }
            }
            2, 9 -> {
                imageId = R.drawable.zm_bg_game_cover
                animationKey = { AnimationHandles.resolve(AnimationKeys.Key.game) }
            }
            3 -> {
                imageId = R.drawable.zm_bg_assignment_cover
                animationKey = { AnimationIds.next() }
            }
            5 -> {
                imageId = R.drawable.zm_bg_assignment_v2_cover
                animationKey = { AnimationIds.next() }
            }
            6, 10 -> {
                imageId = R.drawable.zm_bg_math_in_life_cover
                animationKey = { AnimationHandles.resolve(AnimationKeys.Key.math_in_life) }
            }
            else -> return
        }

        requireView().findViewById<ImageView>(R.id.coverImage).setImageResource(imageId)
        animationKey()
    }
}
