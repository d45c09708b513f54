/*
 * Activity whose only content is a WechatWebFragment placed in the content container.
 */
package com.vallenix.android.zebramath.web

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.WechatWebFragment

class WebAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(
                            android.support.design.R.id.content, WechatWebFragment().attachArguments(this)
                    )
                    .commit()
        }
    }
}
