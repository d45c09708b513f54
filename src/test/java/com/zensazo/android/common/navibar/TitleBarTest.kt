/*
 * Checks that tapping the title of a ToggleBackBar flips its checked state and reports each new
 * state to the delegate.
 */
package com.zensazo.android.common.navibar

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TitleBarTest {

    /** Tapping a toggle title tells the delegate the title's new checked state. */
    @Test
    fun aToggleTitleTellsItsDelegateTheNewCheckedState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bar is built from an empty attribute set.
        val bar = ToggleBackBar(activity, Robolectric.buildAttributeSet().build())
        val told = mutableListOf<Boolean>()
        bar.setDelegate(object : TitleBar.TitleBarDelegateAdapter() {
            override fun onRightClick() {}
            override fun onTitleToggle(checked: Boolean) { told.add(checked) }
        })

        bar.titleView().performClick()
        bar.titleView().performClick()

        // The first tap reports true and the second reports false, so the title starts out
        // unchecked.
        assertEquals(listOf(true, false), told)
    }
}
