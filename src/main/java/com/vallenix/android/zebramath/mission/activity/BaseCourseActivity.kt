/*
 * Opens a chapter from the course arguments and hosts the fragment that fits its type. The
 * arguments go to ChapterFinder, and if no chapter is found the activity closes. On first creation
 * a fragment is chosen by chapter type, given the same arguments, and added under the tag
 * "content". Back presses go to that tag first, and every finish reports RESULT_OK.
 */
package com.vallenix.android.zebramath.mission.activity

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.CallFragment
import unnamed.ChapterFinder
import unnamed.CourseFragment
import unnamed.CourseFragment2
import unnamed.FragmentHelper
import com.vallenix.android.zebramath.mission.fragment.TestFragment

abstract class BaseCourseActivity : BaseActivity() {

    companion object

    /**
     * Null when the intent, its extras or the "mvrx:arg" entry is missing.
     */
    private val args by lazy { intent?.extras?.get("mvrx:arg") as CourseArgs? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // A chapter is non-null only when the arguments are non-null, which makes the later args!!
        // hold.
        val chapter = args?.let { ChapterFinder.findChapter(this, it) }
        if (chapter == null) {
            finish()
            return
        }

        if (savedInstanceState == null) {
            // Pick the content fragment by the chapter's type code
            val fragment = when (chapter.chapterType) {
                1, 6 -> CourseFragment()
                7 -> CallFragment()
                8 -> CourseFragment2()
                else -> TestFragment()
            }
            FragmentHelper.withArgs(fragment, args!!)
            supportFragmentManager.beginTransaction()
                .add(android.support.design.R.id.content, fragment, "content")
                .commit()
        }
    }

    /**
     * Falls back to the default only when no handler fragment is tagged "content" or its call
     * yields null.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag("content") as? YtkActivity.BackPressHandler)
            ?.consumeBackPress()
            ?: super.onBackPressed()
    }

    /**
     * The missing-chapter exit also reports RESULT_OK.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

}
