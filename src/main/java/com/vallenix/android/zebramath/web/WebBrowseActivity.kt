package com.vallenix.android.zebramath.web

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.WechatWebFragment

/** A plain web page (the user agreement and other documents), started with WebBrowseArgs. */
class WebBrowseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.support.design.R.id.content, WechatWebFragment().attachArguments(this))
                    .commit()
        }
    }
}
