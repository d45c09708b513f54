/*
 * An activity that hosts the address-editing fragment under a fixed tag and sends back presses to
 * that fragment when it can handle them.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.os.Bundle

import com.vallenix.android.zebramath.base.BaseActivity
import com.zensazo.android.common.base.activity.YtkActivity

import unnamed.EditAddressFragment
import unnamed.FragmentHelper
import unnamed.R

class EditAddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the tagged
        // fragment is restored and would otherwise be duplicated.
        if (savedInstanceState == null) {
            val fragment = attachArguments(EditAddressFragment(), this@EditAddressActivity)
            FragmentHelper.runTransaction(supportFragmentManager) {
                // The "edit_address" tag must match the lookup in onBackPressed, or back presses
                // skip the fragment.
                add(R.id.content, fragment, "edit_address")
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("edit_address")

        // When the fragment is a BackPressHandler, it alone decides what back does, and the
        // activity does not finish on its own.
        if (fragment is YtkActivity.BackPressHandler) {
            fragment.consumeBackPress()
        } else {
            super.onBackPressed()
        }
    }

    companion object
}
