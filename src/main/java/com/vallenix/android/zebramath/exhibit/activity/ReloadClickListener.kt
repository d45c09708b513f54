/*
 * Click listener that makes the activity reload its data whenever the view is tapped.
 */
package com.vallenix.android.zebramath.exhibit.activity

import android.view.View

class ReloadClickListener(private val activity: BaseExhibitedReportListActivity): View.OnClickListener {
    override fun onClick(v: View?) {
       BaseExhibitedReportListActivity.reloadData(activity)
    }

}
