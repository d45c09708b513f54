/*
 * Shows the end-of-chapter result screen by adding a ChapterEndResultFragment, with arguments
 * attached from this activity, to the content container.
 */
package com.vallenix.android.zebramath.mission.activity

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.ChapterEndResultFragment

abstract class BaseChapterEndActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation, because a recreated activity gets the earlier fragment back from
        // the fragment manager.
        if (savedInstanceState == null) {
            val fragment = ChapterEndResultFragment().attachArguments(this)
            supportFragmentManager.beginTransaction()
                .add(android.support.design.R.id.content, fragment)
                .commit()
        }
    }

}
