/*
 * Shows the weekly list by adding a WeeklyListFragment to R.id.content on first creation only,
 * because after recreation the fragment manager restores the existing fragment and adding again
 * would stack a duplicate.
 */
package com.vallenix.android.zebramath.weekly.activity

import android.os.Bundle
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.FragmentHelper
import unnamed.WeeklyListFragment

class WeeklyListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null){
            FragmentHelper.runTransaction(supportFragmentManager) {
                add(R.id.content, WeeklyListFragment())
            }
        }
    }
}
