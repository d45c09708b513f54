/*
 * Shows the coupon home screen by placing a ValidCouponFragment in the content container.
 */
package com.vallenix.android.zebramath.coupon.activity

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.R
import unnamed.ValidCouponFragment
import unnamed.runTransaction

/**
 * 优惠券首页
 */
class CouponActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.runTransaction {
                add(R.id.content, ValidCouponFragment())
            }
        }
    }
}
