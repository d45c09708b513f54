/*
 * Hosts a single LessonIntroFragment and points it at a different commodity when the activity is
 * relaunched with new arguments.
 */
package com.vallenix.android.zebramath.lesson.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.WindowManager
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.viewmodel.CommodityArgs
import com.vallenix.android.zebramath.lesson.fragment.LessonIntroFragment
import unnamed.getArgs
import unnamed.runTransaction

class LessonIntroActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the status bar becomes translucent, so content can extend
            // under it.
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, so adding again would duplicate it. The tag "inner" is how onNewIntent
        // finds it.
        if (savedInstanceState == null) supportFragmentManager.runTransaction {
            add(android.support.design.R.id.content,
                LessonIntroFragment().attachArguments(activity),
                "inner")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val args = intent?.getArgs() as CommodityArgs?
        if (args != null) {
            // Clear the whole fragment back stack
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            (supportFragmentManager.findFragmentByTag("inner") as? LessonIntroFragment)?.apply {
                // The existing fragment is reused: its controller gets the new commodity id and
                // rebuilds its models instead of the fragment being replaced.
                controller.setCommodityId(args.commodityId)
                controller.requestModelBuild()
            }
        }
        // Stores the new intent so later getIntent calls return it instead of the original one.
        setIntent(intent)
    }

}
