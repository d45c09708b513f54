/*
 * Follows an exchange made by a user who has 200 coins and no address. From the pay screen it adds
 * an address through the edit form and its three-level area picker, then checks that the pay
 * screen, the server's address table and the address list all show the new address. pickArea waits
 * until the picker's title names the level just chosen and the wanted row exists before it clicks,
 * so each tap lands on the newly loaded level.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.logistics.view.AreaItem
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab

/** An address added where the exchange asks for one: picked area, saved, then shown and listed. */
@RunWith(RobolectricTestRunner::class)
class EditAddressActivityTest {
    private val userId = 3113

    /** Taps the area picker's row of that name once the picker shows the level below [after]. */
    private fun pickArea(edit: Activity, after: String, name: String) {
        val root = edit.window.decorView
        // row() is looked up again on every call, so the click below hits the row that exists
        // after the wait, not one found before the list reloaded.
        fun row() = MeTab.find(root) { it is AreaItem && it.isShown && MallTestBed.find(it, name) != null }
        assertTrue("$name after $after in ${AppDriver.visibleTexts(edit)}", AppDriver.runUntil(15) {
            // The title check matters when a name repeats. After the province 上海市 is picked, a row
            // named 上海市 is already visible, so only the title 上海市 shows that the city level has
            // loaded.
            edit.findViewById<TextView>(R.id.titleTv)?.text?.toString() == after && row() != null
        })
        MallTestBed.click(row()!!)
    }

    @Test
    fun anAddressAddedAtTheExchangeIsItsAddressAndListed() {
        // With no address seeded, the pay screen offers to add one; 200 coins are enough for the
        // exchange.
        MallTestBed.seed(userId, 200, withAddress = false)
        val pay = MallTestBed.payScreen(userId, "斑马玩偶", "柔软可爱的斑马")
        // The condition is never true, so this just runs the app for two seconds and lets the pay
        // screen's loads settle.
        AppDriver.runUntil(2) { false }

        // without an address the pay screen offers to add one
        MallTestBed.click(pay.findViewById(R.id.address_edit))
        val edit = AppDriver.waitFor(EditAddressActivity::class.java)!!
        AppDriver.runUntil(1) { false }
        edit.findViewById<EditText>(R.id.nameEt).setText("李小红")
        edit.findViewById<EditText>(R.id.phoneEt).setText("13900000000")
        MallTestBed.click(edit.findViewById(R.id.areaContainer))
        // Each call passes the title the picker should show at that level: first the prompt, then
        // the province, then the city.
        pickArea(edit, "请选择所在省市", "上海市")
        pickArea(edit, "上海市", "上海市")
        pickArea(edit, "上海市", "徐汇区")
        // The picked province, city and county are shown joined by single spaces.
        assertTrue(AppDriver.runUntil(5) { "上海市 上海市 徐汇区" in AppDriver.visibleTexts(edit) })
        edit.findViewById<EditText>(R.id.addressEt).setText("漕溪北路1号")
        MallTestBed.click(edit.findViewById(R.id.saveTv))

        // Saving closes the editor; the test waits up to 15 seconds for that.
        assertTrue(AppDriver.runUntil(15) { edit.isFinishing })
        assertTrue(AppDriver.visibleTexts(pay).toString(), AppDriver.runUntil(15) { "李小红" in AppDriver.visibleTexts(pay) })
        // single() throws unless the table holds exactly one address, so this also checks that the
        // save stored one address and not more.
        assertEquals("漕溪北路1号", AppDriver.server.table("mallAddresses").entrySet().single().value.asJsonObject.get("address").asString)

        // the address block opens the list, which holds it
        MallTestBed.click(pay.findViewById(R.id.address_container))
        // The list opens as its own activity from the pay screen's address block.
        val addresses = AppDriver.waitFor(AddressListActivity::class.java)!!
        assertTrue(AppDriver.visibleTexts(addresses).toString(),
                AppDriver.runUntil(15) { "李小红" in AppDriver.visibleTexts(addresses) })
    }
}
