/*
 * An activity that hosts the shipment list fragment, with arguments attached from this activity
 * through attachArguments.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.os.Bundle

import com.vallenix.android.zebramath.base.BaseActivity

import unnamed.FragmentHelper
import unnamed.R
import unnamed.ShipmentListFragment

class ShipmentListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because on recreation the restored
        // fragment already exists and adding it again would duplicate it.
        if (savedInstanceState == null) {
            FragmentHelper.runTransaction(supportFragmentManager) {
                add(R.id.content, attachArguments(ShipmentListFragment(), this@ShipmentListActivity))
            }
        }
    }
}
