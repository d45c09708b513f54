/*
 * An activity that shows the address list by adding its fragment to the content container.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.os.Bundle

import com.vallenix.android.zebramath.base.BaseActivity

import unnamed.AddressListFragment
import unnamed.FragmentHelper
import unnamed.R

class AddressListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the old fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentHelper.runTransaction(supportFragmentManager) {
                add(R.id.content, AddressListFragment())
            }
        }
    }
}
