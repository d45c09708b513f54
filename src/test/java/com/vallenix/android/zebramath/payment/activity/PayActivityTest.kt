package com.vallenix.android.zebramath.payment.activity

import android.arch.persistence.room.Room
import android.content.Intent
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.lesson.data.Material
import com.vallenix.android.zebramath.lesson.data.Sku
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AddressViewModelProvider
import unnamed.DimenUtils
import org.robolectric.shadows.ShadowToast
import unnamed.ToastR

/** Checkout for one SKU: an order that ships course materials needs a delivery address first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayActivityTest {

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        // the checkout reads the signed-in user from the pref store, which the app's Koin module provides
        val db = Room.inMemoryDatabaseBuilder(AppDriver.app, AppDatabase::class.java).allowMainThreadQueries().build()
        AppDriver.app.startKoin(AppDriver.app, listOf(module { single { db.prefDao } }))
        LessonApiTest().setUpNetwork()
        // the program's start (LiveAndroid) gives the dimension helper the application
        DimenUtils.init(AppDriver.app)
        // no default address, neither on the server nor kept by the app-wide address store from an earlier test
        AppDriver.server.state.remove("mallDefaultAddressId")
        AddressViewModelProvider.viewModel.clear()
    }

    @Test
    fun payingForMaterialsWithoutAnAddressAsksForTheAddress() {
        val sku = Sku(skuId = 1011, priceId = 90111, weekCountDesc = "12周", skuPurchaseDesc = "季度课", price = 399.0,
                materialList = listOf(Material(materialDesc = "思维练习册 S1", materialImageUrl = null)))
        val intent = Intent(AppDriver.app, PayActivity::class.java)
                .putExtra("mvrx:arg", PayArgs(101, "思维系统课 S1", 201, 1, sku, null))
        val activity = Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
        AppDriver.activities.add(activity)
        AppDriver.runUntil(3) { false }

        activity.findViewById<TextView>(R.id.purchaseView).performClick()
        AppDriver.runUntil(1) { false }
        val toast = ShadowToast.getLatestToast()
        assertEquals("未填写地址", toast.view!!.findViewById<TextView>(ToastR.id.ytktoast_message_text).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.purchaseView).isEnabled)
    }
}
