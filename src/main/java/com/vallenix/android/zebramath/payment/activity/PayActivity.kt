/*
 * Hosts the payment screen by adding a PayFragment, tagged "PayFragment" and given arguments from
 * this activity, into the content view, and hands back presses to that fragment when it implements
 * BackPressHandler.
 */
package com.vallenix.android.zebramath.payment.activity

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.PayFragment
import unnamed.runTransaction

class PayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On restore the fragment manager recreates the existing fragment, so adding again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            val payFragment = PayFragment().attachArguments(this@PayActivity)
            supportFragmentManager.runTransaction {
                add(android.R.id.content, payFragment, "PayFragment")
            }
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentByTag("PayFragment")
        // The pay fragment takes over back handling when it supports it
        if (currentFragment is YtkActivity.BackPressHandler) {
            currentFragment.consumeBackPress()
            return
        }
        super.onBackPressed()
    }

    companion object
}
