/*
 * Shows the payment success screen by adding a PaySuccessFragment to the content view on first
 * creation only, and ignores the back button because onBackPressed never calls super.
 */
package com.vallenix.android.zebramath.payment.activity

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.PaySuccessFragment

class PaySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, PaySuccessFragment().attachArguments(this))
                    .commit()
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
