/*
 * Shows CommentVideoPlayFragment as the whole content of a screen that stays lit while visible.
 * The fragment gets arguments attached from this activity.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.os.Bundle
import android.view.WindowManager
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.exhibit.fragment.CommentVideoPlayFragment
import unnamed.FragmentUtils

class CommentVideoPlayActivity : BaseActivity() {


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentUtils.inTransaction(supportFragmentManager) {
                add(android.support.design.R.id.content, attachArguments(CommentVideoPlayFragment(), this@CommentVideoPlayActivity))
            }
        }
    }

    override val pageName: String
        get() = "CommentVideoPlay"

}
