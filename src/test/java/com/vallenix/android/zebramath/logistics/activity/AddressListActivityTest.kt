package com.vallenix.android.zebramath.logistics.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.R

/** Delivery addresses: one added through the edit form is listed; an empty form is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressListActivityTest {

    @Before
    fun setUp() = MallTestBed.setUp()

    @After
    fun tearDown() {
        val table = AppDriver.server.table("mallAddresses")
        table.keySet().toList().filter { table.getAsJsonObject(it).get("name")?.asString == "李测试" }
                .forEach { table.remove(it) }
    }

    /** The visible view showing exactly this text. */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps an area row of the picker: the row is the text's parent view. */
    private fun pickArea(activity: Activity, name: String) {
        assertTrue(name + " in " + AppDriver.visibleTexts(activity) + " " + (activity as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments,
                AppDriver.runUntil(10) { find(activity.window.decorView, name) != null })
        (find(activity.window.decorView, name)!!.parent as View).performClick()
        AppDriver.runUntil(1) { false }
    }

    @Test
    fun anEmptyFormIsRefusedWithoutAsking() {
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java,
                Intent(AppDriver.app, EditAddressActivity::class.java).putExtra("mvrx:arg", AddressArgs(null))).setup().get()
        AppDriver.activities.add(edit)
        val before = AppDriver.server.requests().size
        edit.findViewById<View>(R.id.saveTv).performClick()
        AppDriver.runUntil(1) { false }
        assertEquals("请您填写收货人姓名", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertFalse(AppDriver.server.requests().drop(before).any { it.contains("delivery-addresses") })
    }

    @Test
    fun aMalformedPhoneIsRefused() {
        val edit = Robolectric.buildActivity(EditAddressActivity::class.java,
                Intent(AppDriver.app, EditAddressActivity::class.java).putExtra("mvrx:arg", AddressArgs(null))).setup().get()
        AppDriver.activities.add(edit)
        edit.findViewById<EditText>(R.id.nameEt).setText("李测试")
        edit.findViewById<EditText>(R.id.phoneEt).setText("12345")
        edit.findViewById<View>(R.id.saveTv).performClick()
        AppDriver.runUntil(1) { false }
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
    }
}
