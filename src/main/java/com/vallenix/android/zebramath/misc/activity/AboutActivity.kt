package com.vallenix.android.zebramath.misc.activity

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import kotlinx.android.synthetic.main.activity_about.*
import java.util.Calendar
import unnamed.DeviceUtils
import unnamed.UpgradeHelper

class AboutActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_about

    override fun getSimpleClassName(): String = "About"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The year is read from the device's default Calendar when the screen is created, so it
        // follows the device clock.
        copyrightText.text =
            "${'\u00A9'}${Calendar.getInstance().get(Calendar.YEAR)} 示例教育集团"

        versionText.text = DeviceUtils.getVersionName()

        // Only the update case shows the new icon and sets a click listener; otherwise this code
        // leaves the row without a listener.
        if (UpgradeHelper.isUpdateAvailable) {
            upgradeCell.newIconView.visibility = View.VISIBLE
            upgradeCell.bindContent("升级到最新版本")
            upgradeCell.setOnClickListener(UpgradeClickListener)
        } else {
            upgradeCell.bindContent("已是最新版本")
        }
    }

    /**
     * A stateless singleton, so the listener keeps no reference to the activity.
     */
    private object UpgradeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            UpgradeHelper.openUpdatePage()
        }
    }
}
