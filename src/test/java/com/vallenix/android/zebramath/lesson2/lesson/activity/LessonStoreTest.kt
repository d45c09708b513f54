package com.vallenix.android.zebramath.lesson2.lesson.activity

import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.activity.MyExhibitedReportListActivity
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.lesson2.payment.activity.LessonPayActivity
import com.vallenix.android.zebramath.payment.activity.PaySuccessActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PayFragmentTest
import unnamed.MeTab
import com.vallenix.android.zebramath.lesson2.videoplayer.activity.FullScreenVideoActivity
import com.vallenix.android.zebramath.lesson2.videoplayer.ui.MediaControllerView
import unnamed.SectionCache
import unnamed.ShowInfoRepository
import unnamed.WebAppJsInterface

/**
 * The older lesson store as the program reaches it: a parent whose child has no works yet opens
 * "点评记录" on the Me tab, and its lesson button opens the lesson the exhibit names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class LessonStoreTest {

    private val server get() = AppDriver.server
    private lateinit var showInfo: String
    private lateinit var lesson: String
    private lateinit var group: String

    @Before
    fun setUp() {
        LessonApiTest().setUpNetwork()
        // a parent who has not bought the lesson the exhibit names
        showInfo = server.state.get("exhibitShowInfo").toString()
        lesson = server.table("storeL2Lessons").get("301").toString()
        group = server.table("storeGroups").get("401").toString()
        server.table("exhibitShowInfo").addProperty("paid", false)
        server.table("exhibitShowInfo").addProperty("lessonId", 301)
        // no order yet, the user's coupons as first handed out, one delivery address
        server.table("meCoupons").remove("1001")
        PayFragmentTest.noOrdersAndOneAddress(9702)
    }

    @After
    fun tearDown() {
        server.state.add("exhibitShowInfo", JsonParser().parse(showInfo))
        server.table("storeL2Lessons").add("301", JsonParser().parse(lesson))
        server.table("storeGroups").add("401", JsonParser().parse(group))
        // a paid order, and the lesson list the app keeps, would mark the lesson bought for the tests after this one
        PayFragmentTest.noOrders()
        SectionCache.getInstance().setSections(null)
        PayFragmentTest.noAddress(9702)
    }

    @Test
    fun theLessonIsBoughtFromItsIntroWithAChosenGiftAndStaysUnpaid() {
        // the intro lists the lesson's outline; a chapter opens its own outline page
        val intro = openIntro()
        MeTab.tap(intro, "第一单元 数感")
        val outline = AppDriver.waitFor(LessonOutlineActivity::class.java)!!
        assertTrue(AppDriver.visibleTexts(outline).containsAll(listOf("星河课堂数感大纲", "认识数字")))
        outline.finish()

        // one specification: buying goes straight to the pay page
        val pay = openPay(intro)

        // the gift pack's other item, chosen on its detail page
        var row: View = MeTab.find(pay.window.decorView) { it is TextView && it.text.toString() == "七巧板" }!!
        while (row !is com.vallenix.android.zebramath.lesson2.payment.ui.GiftView) row = row.parent as View
        Thread.sleep(350)
        row.performClick()
        val gift = AppDriver.waitFor(LessonGiftPackageDetailActivity::class.java)!!
        assertTrue(AppDriver.runUntil(5) { "数字拼图" in AppDriver.visibleTexts(gift) })
        var item: View = MeTab.find(gift.window.decorView) { it is TextView && it.text.toString() == "数字拼图" }!!
        while (item !is com.vallenix.android.zebramath.lesson2.lesson.ui.LessonGiftPackageItemView) item = item.parent as View
        Thread.sleep(350)
        item.titleContainer.performClick()
        assertTrue(gift.isFinishing)
        shadowOf(pay).receiveResult(gift.intent, shadowOf(gift).resultCode, shadowOf(gift).resultIntent)
        assertTrue(AppDriver.runUntil(5) { "数字拼图" in AppDriver.visibleTexts(pay) })

        // Alipay, then pay: the stand-in never pays, so the purchase can be tried again
        val purchase = payWithAlipay(pay)
        val order = server.table("storeOrders").entrySet().single().value.asJsonObject
        assertTrue(order.toString().contains("7012"))
        assertTrue("unpaid: purchase enabled again", AppDriver.runUntil(10) { purchase.isEnabled })
        assertEquals(1, server.table("storeOrders").size())
    }

    /** The lesson's group price of 19.9 and the user's one coupon of 9.9: the intro offers the group for ￥10. */
    @Test
    fun theIntroOffersTheGroupPriceLeftAfterTheCoupon() {
        val spec = server.table("storeL2Lessons").getAsJsonObject("301").getAsJsonArray("enrollmentList")[0]
                .asJsonObject.getAsJsonArray("specifications")[0].asJsonObject
        spec.addProperty("discountType", 2)
        spec.addProperty("discountPrice", 19.9)
        val coupon = server.state.getAsJsonArray("meCouponSeed")[0].asJsonObject.deepCopy()
        coupon.addProperty("userId", 1001)
        coupon.addProperty("amount", 9.9)
        server.table("meCoupons").add("1001", com.google.gson.JsonObject().apply { add(coupon.get("id").asString, coupon) })
        try {
            val intro = openIntro()
            val shown = AppDriver.runUntil(10) { "￥10" in AppDriver.visibleTexts(intro) }
            assertTrue(AppDriver.visibleTexts(intro).toString(), shown)
        } finally {
            server.table("meCoupons").remove("1001")
        }
    }

    @Test
    fun anOrderPaidMeanwhileOpensPaySuccessWhosePageSetsItsTitleThroughTheBridge() {
        val success = openPaySuccessOfAnOrderPaidMeanwhile()
        assertFalse(AppDriver.visibleTexts(success).toString(), "加载失败，点击重试" in AppDriver.visibleTexts(success))

        // the page names itself through the page bridge, and hears back through its callback
        val webView = success.findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(webView).getJavascriptInterface("WebView") as WebAppJsInterface
        bridge.setTitle(Base64.encodeToString("""{"arguments":[{"title":"欢迎入学"}],"callback":"onTitle"}""".toByteArray(), Base64.NO_WRAP))
        assertTrue(AppDriver.runUntil(5) {
            "欢迎入学" in AppDriver.visibleTexts(success) && shadowOf(webView).lastLoadedUrl.startsWith("javascript:onTitle(")
        })
    }

    @Test
    fun thePaySuccessPageSetsItsRightButtonWithoutSayingWhetherItIsHidden() {
        val success = openPaySuccessOfAnOrderPaidMeanwhile()

        // the page names the button's text only; the button shows it
        val webView = success.findViewById<WebView>(R.id.web_view)
        val bridge = shadowOf(webView).getJavascriptInterface("WebView") as WebAppJsInterface
        bridge.setRightButton(Base64.encodeToString("""{"arguments":[{"text":"晒一晒"}],"callback":"onRight"}""".toByteArray(), Base64.NO_WRAP))
        assertTrue(AppDriver.runUntil(5) { "晒一晒" in AppDriver.visibleTexts(success) })
    }

    /** Buys the lesson with Alipay while the payment service reports the order paid, up to the pay success page. */
    private fun openPaySuccessOfAnOrderPaidMeanwhile(): LessonPaySuccessActivity {
        val pay = openPay(openIntro())
        val purchase = payWithAlipay(pay)
        assertTrue(AppDriver.runUntil(10) { purchase.isEnabled })

        // the payment service reports the order paid; buying again finds it paid
        server.table("storeOrders").entrySet().single().value.asJsonObject.addProperty("status", 2)
        Thread.sleep(350)
        purchase.performClick()
        return PaySuccessActivityTest.assertSuccessPage(pay, LessonPaySuccessActivity::class.java, R.id.web_view,
                "https://localhost:18443/h5/lessons/301/success")
    }

    @Test
    fun aGroupBuyPaidMeanwhileOpensTheGroupsPage() {
        val pay = buyAGroupPaidMeanwhile()
        val detail = AppDriver.waitFor(GroupBuyDetailActivity::class.java)!!
        assertTrue(pay.isFinishing)
        assertTrue(AppDriver.runUntil(10) { "还差2人成团，点击邀请好友发送给群/朋友圈" in AppDriver.visibleTexts(detail) })
    }

    @Test
    fun aFailedGroupHandsOverToTheFailurePageWhichTriesAgain() {
        // the group has failed on the server by the time its page loads
        server.table("storeGroups").getAsJsonObject("401").addProperty("status", 2)
        val pay = buyAGroupPaidMeanwhile()
        val failed = AppDriver.waitFor(GroupBuyFailedActivity::class.java)
        assertNotNull(failed)
        assertTrue(AppDriver.activities.filterIsInstance<GroupBuyDetailActivity>().single().isFinishing)
        // trying again starts a new group purchase of the same lesson
        AppDriver.activities.remove(pay)
        Thread.sleep(350)
        failed!!.findViewById<View>(R.id.text_again).performClick()
        val again = AppDriver.waitFor(LessonPayActivity::class.java)!!
        assertTrue(again !== pay && again.intent.getBooleanExtra(LessonPayActivity.grouponKey, false))
    }

    @Test
    fun aGroupAlreadyCompleteOpensTheSuccessPageOnce() {
        server.table("storeGroups").getAsJsonObject("401").addProperty("status", 1)
        buyAGroupPaidMeanwhile()
        assertNotNull(AppDriver.waitFor(LessonPaySuccessActivity::class.java))
        AppDriver.runUntil(3) { false }
        assertEquals(1, AppDriver.activities.count { it is LessonPaySuccessActivity })
    }

    /**
     * The lesson's one specification also sold as a group of three: the intro's group panel -> pay with Alipay
     * (unpaid), the payment service then reports the order paid, and buying again finds it paid. The pay page.
     */
    private fun buyAGroupPaidMeanwhile(): LessonPayActivity {
        val spec = server.table("storeL2Lessons").getAsJsonObject("301").getAsJsonArray("enrollmentList")[0]
                .asJsonObject.getAsJsonArray("specifications")[0].asJsonObject
        spec.addProperty("discountType", 2)
        val intro = openIntro()
        assertTrue(AppDriver.runUntil(10) { "3人团" in AppDriver.visibleTexts(intro) })
        Thread.sleep(350)
        intro.findViewById<View>(R.id.view_group_buy).performClick()
        val pay = AppDriver.waitFor(LessonPayActivity::class.java)!!
        // without its address loaded, the purchase only asks for one
        assertTrue(AppDriver.runUntil(10) { "北京市北京市海淀区中关村大街1号" in AppDriver.visibleTexts(pay) })
        val purchase = payWithAlipay(pay)
        assertTrue(AppDriver.runUntil(10) { purchase.isEnabled })
        server.table("storeOrders").entrySet().single().value.asJsonObject.addProperty("status", 2)
        Thread.sleep(350)
        purchase.performClick()
        return pay
    }

    @Test
    fun theIntrosVideoPlaysFullScreenAndHandsBackItsPlace() {
        val video = "https://localhost:18443/video/lesson-301.mp4"
        server.table("storeL2Lessons").getAsJsonObject("301").add("headInfos",
                JsonParser().parse("""[{"type": 1, "url": "$video", "coverImageUrl": null}]"""))
        val intro = openIntro()
        assertTrue("the intro shows its video", AppDriver.runUntil(10) { MeTab.find(intro.window.decorView) { it is MediaControllerView } != null })
        val controller = MeTab.find(intro.window.decorView) { it is MediaControllerView }!!
        Thread.sleep(350)
        controller.findViewById<View>(R.id.toggle_fullscreen).performClick()
        val full = AppDriver.waitFor(FullScreenVideoActivity::class.java)!!
        assertEquals(video, full.intent.getStringExtra(FullScreenVideoActivity.EXTRA_VIDEO_URL))

        // closing through the title hands the playing state and position back to the intro
        Thread.sleep(350)
        full.findViewById<View>(R.id.title).performClick()
        assertTrue(full.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(full).resultCode)
        assertTrue(shadowOf(full).resultIntent.hasExtra(FullScreenVideoActivity.EXTRA_PLAY_PROGRESS))
    }

    @Test
    fun backBeforeTheLessonHasLoadedLeavesTheIntro() {
        val home = MeTab.open(1001)
        assertTrue(AppDriver.runUntil(20) { ShowInfoRepository.getShowInfo()?.let { it.lessonId == 301 } == true })
        MeTab.tap(home, "点评记录")
        val lessonButton = AppDriver.waitFor(MyExhibitedReportListActivity::class.java)!!.findViewById<View>(R.id.button)
        assertTrue(AppDriver.runUntil(20) { lessonButton.isShown })
        Thread.sleep(350)
        // the server answers the section list only after the user has pressed back
        val intro = synchronized(server) {
            lessonButton.performClick()
            AppDriver.waitFor(LessonIntroActivity::class.java)!!.also { it.onBackPressed() }
        }
        assertTrue(intro.isFinishing)
        // the system then takes the closed screen down
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(intro)
            callActivityOnStop(intro)
            callActivityOnDestroy(intro)
        }
    }

    companion object {
        /** Me -> 点评记录 of a child with no works yet -> the lesson button: the lesson2 intro. */
        fun openIntro(): LessonIntroActivity {
            val home = MeTab.open(1001)
            // the tab refreshes the show info, which names the lesson the empty list's button opens
            assertTrue("the show info is loaded", AppDriver.runUntil(20) { ShowInfoRepository.getShowInfo()?.let { it.lessonId == 301 && !it.paid } == true })
            MeTab.tap(home, "点评记录")
            val works = AppDriver.waitFor(MyExhibitedReportListActivity::class.java)!!
            val lessonButton = works.findViewById<View>(R.id.button)
            assertTrue("an empty list offers the lesson", AppDriver.runUntil(20) { lessonButton.isShown })
            Thread.sleep(350) // taps closer than 300 ms are dropped
            lessonButton.performClick()
            return AppDriver.waitFor(LessonIntroActivity::class.java)!!
        }

        /** The intro's buy button (one specification): the pay page, once it shows address, gift and channels. */
        fun openPay(intro: LessonIntroActivity): LessonPayActivity {
            val buy = intro.findViewById<View>(R.id.text_buy)
            assertTrue("the lesson is loaded", AppDriver.runUntil(10) { buy.isShown && buy.hasOnClickListeners() })
            Thread.sleep(350)
            buy.performClick()
            val pay = AppDriver.waitFor(LessonPayActivity::class.java)!!
            val shown = AppDriver.runUntil(10) {
                AppDriver.visibleTexts(pay).containsAll(listOf("北京市北京市海淀区中关村大街1号", "七巧板", "微信钱包", "支付宝"))
            }
            assertTrue("address, gift and both channels: ${AppDriver.visibleTexts(pay)}", shown)
            return pay
        }

        /** Chooses Alipay and taps purchase, until the order's Alipay payment is prepared; the purchase button. */
        fun payWithAlipay(pay: LessonPayActivity): TextView {
            val channels = pay.findViewById<ListView>(R.id.list_view)
            val alipay = channels.headerViewsCount + 1
            assertTrue("the channels are listed", AppDriver.runUntil(10) { channels.getChildAt(alipay) != null })
            Thread.sleep(350)
            channels.performItemClick(channels.getChildAt(alipay), alipay, channels.getItemIdAtPosition(alipay))
            val purchase = pay.findViewById<TextView>(R.id.purchase)
            Thread.sleep(350)
            purchase.performClick()
            assertTrue("an order with its Alipay payment", AppDriver.runUntil(10) {
                AppDriver.server.table("storePayments").entrySet().any { it.value.asJsonObject.get("payChannel").asInt == 2310 }
            })
            return purchase
        }
    }
}
