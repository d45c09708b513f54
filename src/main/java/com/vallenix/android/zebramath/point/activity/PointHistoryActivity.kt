/*
 * Hosts the point history screen: on first creation it adds a PointHistoryFragment to
 * R.id.content, and on back press it logs a return-button click before the normal back handling.
 */
package com.vallenix.android.zebramath.point.activity

import android.os.Bundle
import com.vallenix.android.zebramath.base.BaseActivity
import unnamed.PointHistoryFragment
import unnamed.R
import unnamed.runTransaction

class PointHistoryActivity : BaseActivity() {
    private lateinit var fragment: PointHistoryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored state means the fragment manager brings the fragment back itself, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.runTransaction {
                fragment = PointHistoryFragment()
                add(R.id.content, fragment)
            }
        }
    }

    override fun onBackPressed() {
        PointHistoryFragment.logReturnButtonClick()
        super.onBackPressed()
    }

}
