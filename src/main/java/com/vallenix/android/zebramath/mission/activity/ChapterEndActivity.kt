/*
 * Shows the chapter-end screen by placing a ChapterEndFragment, tied to this activity, in the
 * content area.
 */
package com.vallenix.android.zebramath.mission.activity

import android.os.Bundle

import com.vallenix.android.zebramath.base.BaseActivity

import unnamed.ChapterEndFragment

class ChapterEndActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the fragment manager restores the earlier fragment and
        // adding again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(android.support.design.R.id.content, ChapterEndFragment().withActivity(this))
                .commit()
        }
    }
}
