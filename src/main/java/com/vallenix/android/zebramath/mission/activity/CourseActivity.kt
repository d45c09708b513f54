/*
 * Opens a course chapter by reading ChapterArgs from the intent and looking the chapter up with
 * ChapterFinder, and closes at once if no chapter is found. The chapter type picks the orientation
 * and the fragment added under the tag "content", and that fragment gets the first chance at back
 * presses.
 */
package com.vallenix.android.zebramath.mission.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.mission.viewmodel.ChapterArgs
import com.zensazo.android.common.base.activity.YtkActivity

import unnamed.ChapterFinder
import unnamed.CourseFragment
import unnamed.FragmentArgs
import unnamed.TypeOneCourseFragment

class CourseActivity : BaseActivity() {

    companion object {
    }

    private val args: ChapterArgs by lazy {
        // Read lazily on first access, and a missing or differently typed extra makes this cast
        // throw.
        intent?.extras?.get("mvrx:arg") as ChapterArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chapter = ChapterFinder.findChapter(this, args) ?: run {
            finish()
            // Leaving onCreate here means no orientation or fragment is set up for an unknown
            // chapter.
            return
        }

        // Chapter type 4 runs in portrait, every other type in landscape.
        requestedOrientation = if (chapter.chapterType == 4) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        if (savedInstanceState == null) {
            // For example, type 1 gets TypeOneCourseFragment, while type 4 gets CourseFragment
            // shown in portrait.
            val fragment = if (chapter.chapterType == 1) TypeOneCourseFragment() else CourseFragment()
            FragmentArgs.setArgs(fragment, args)
            supportFragmentManager
                .beginTransaction()
                .add(android.support.design.R.id.content, fragment, "content")
                .commit()
        }
    }

    /**
     * The tagged fragment consumes the press only if it implements BackPressHandler; otherwise the
     * default back handling runs.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("content") as? YtkActivity.BackPressHandler)?.let { fragment ->
            fragment.handleBackPress()
            return
        }
        super.onBackPressed()
    }

}
