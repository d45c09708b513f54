package com.vallenix.tutor.live.conan.large

import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.google.gson.JsonArray
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import com.vallenix.android.zebramath.livecast.activity.MathLiveActivity
import com.vallenix.android.zebramath.livecast.activity.ParentLiveCoverActivity
import com.vallenix.android.zebramath.user.data.Profile
import com.vallenix.tutor.live.common.data.course.Episode
import com.vallenix.tutor.live.engine.common.proto.CommonProto
import com.vallenix.tutor.live.engine.conan.StrokeInfo
import com.vallenix.tutor.live.ShadowPDFCore
import com.vallenix.tutor.live.engine.lecture.common.Role
import com.vallenix.tutor.live.module.chat.FullWidthInputActivity
import com.vallenix.tutor.live.module.keynote.ui.KeynoteView
import com.vallenix.live.proto.userdata.root.UserDatasProto
import com.vallenix.live.proto.userdata.conan.common.UserDatasProto as ConanProto
import com.vallenix.live.proto.userdata.conan.large.UserDatasProto as LargeProto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ProtoWriter
import unnamed.UserSession
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/** The parents' class room, entered from its cover as the program does: the cover's button, EpisodeStarter, the large-class room. */
@RunWith(RobolectricTestRunner::class)
class ConanLargeLiveActivityTest {
    @Before
    fun setUp() {
        LivecastTestSetup.serveLiveMissions()
        // a parent who signed in before with a profile: the room takes its user from the profile
        UserSession.setProfile(Profile(userId = 1001, name = "家长"))
        // the teacher greets the room (81) before the parent comes in
        val queue = JsonArray()
        queue.add(userData(142, UserDatasProto.SendMessageProto.newBuilder().setUserId(502).setNickname("赵老师")
                .setContent("各位家长晚上好").setUserRole(Role.TEACHER.toInt()).build().toByteArray()))
        AppDriver.server.table("liveRoomQueue").add("81", queue)
        AppDriver.server.table("liveRoomReceived").add("81", JsonArray())
    }

    @After
    fun tearDown() {
        LivecastTestSetup.restoreMissions()
        UserSession.setProfile(null)
    }

    /** The cover's enter button opens room 81; the engine connects and the teacher's chat message shows. */
    @Test
    fun theCoversButtonOpensTheRoomAndItsChat() {
        val room = openRoom()
        assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.visibleTexts(room).any { it == "赵老师: 各位家长晚上好" })
    }

    /** The parent taps the chat bar, types in the full-width input and sends: the room server gets the message and the chat shows it. */
    @Test
    fun aMessageTypedInTheInputIsSentToTheRoomAndShown() {
        val room = openRoom()
        Thread.sleep(350)
        room.findViewById<View>(R.id.live_chat_input_hint).performClick()
        val input = checkNotNull(AppDriver.waitFor(FullWidthInputActivity::class.java)) { "the input did not open" }
        input.findViewById<EditText>(R.id.live_input).setText("老师好，孩子在听")
        input.findViewById<View>(R.id.live_send).performClick()
        AppDriver.runUntil { input.isFinishing }
        shadowOf(room).receiveResult(input.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)

        AppDriver.runUntil { AppDriver.visibleTexts(room).any { it.endsWith("老师好，孩子在听") } }
        assertTrue(AppDriver.visibleTexts(room).toString(), AppDriver.visibleTexts(room).any { it == "家长: 老师好，孩子在听" })
        val received = AppDriver.server.table("liveRoomReceived").getAsJsonArray("81")
        val sent = received.map { DataInputStream(ByteArrayInputStream(Base64.decode(it.asString, Base64.NO_WRAP))) }
                .filter { it.readInt() == 142 }.map { UserDatasProto.SendMessageProto.parseFrom(it) }
        assertEquals(listOf("老师好，孩子在听" to 1001), sent.map { it.content to it.userId })
    }

    /**
     * The room downloads its keynote PDF (checked against the server's MD5), renders it, shows the page the teacher is on
     * on screen, and finishes entering: the enter-room overlay is gone.
     */
    @Test
    fun theRoomEntersAndShowsTheKeynotePageTheTeacherIsOn() {
        val page = ConanProto.PageProto.newBuilder().setId(111).setType(1).setResourceId("keynote-81.pdf").setResourceIndex(0)
        val keynote = ConanProto.KeynoteInfoProto.newBuilder().setId(1)
                .addSection(ConanProto.SectionProto.newBuilder().setId(11).setType(1).addPage(page)).build()
        val queue = AppDriver.server.table("liveRoomQueue").getAsJsonArray("81")
        queue.add(userData(30008, keynote.toByteArray()))
        queue.add(userData(30009, ConanProto.PageStateProto.newBuilder().setPageId(111).build().toByteArray()))

        val room = openRoom()
        val view = room.findViewById<KeynoteView>(R.id.live_pdf_view)
        AppDriver.runUntil(20) { view.bitmap != null && view.imageView.drawable != null }
        val bitmap = view.bitmap
        assertNotNull("no page shown", bitmap)
        val pixel = bitmap!!.getPixel(bitmap.width / 2, bitmap.height / 2)
        // the page went through JPEG, so its colour is near the rendered one
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.blue(pixel) - Color.blue(ShadowPDFCore.PAGE_COLOR)) < 12
                && Math.abs(Color.red(pixel) - Color.red(ShadowPDFCore.PAGE_COLOR)) < 12)
        assertTrue("the enter-room overlay stays", AppDriver.runUntil { room.findViewById<View>(R.id.live_progress_bar_download) == null })
        AppDriver.screenshot(room, File("target/large-room.png"))
        val shown = Rect()
        assertTrue("the page is off screen", view.getGlobalVisibleRect(shown) && shown.width() * shown.height() * 4 > room.window.decorView.width * room.window.decorView.height)
    }

    /**
     * A keynote page of a web-app section: the room fetches the page's app and its config from the keynote CDN (the
     * stand-in), unpacks them and loads the app's entry page in a browser view over the keynote.
     */
    @Test
    fun aWebAppPageLoadsItsAppOverTheKeynote() {
        val page = ConanProto.PageProto.newBuilder().setId(121).setType(2).setResourceId("").setResourceIndex(0)
        val section = ConanProto.SectionProto.newBuilder().setId(12).setType(2).setAppId(10001).setAppVersion(1)
                .setAppConfigId("c1").setAppUrl("count-ten.zip").setAppConfigUrl("count-ten-config.zip").addPage(page)
        val queue = AppDriver.server.table("liveRoomQueue").getAsJsonArray("81")
        queue.add(userData(30008, ConanProto.KeynoteInfoProto.newBuilder().setId(2).addSection(section).build().toByteArray()))
        queue.add(userData(30009, ConanProto.PageStateProto.newBuilder().setPageId(121).build().toByteArray()))
        queue.add(userData(10007, CommonProto.AppBoxStateProto.newBuilder().setAvailable(true).setStateId(1).build().toByteArray()))

        val room = openRoom()
        val keynoteBox = room.findViewById<ViewGroup>(R.id.live_keynote_box)
        var browser: WebView? = null
        AppDriver.runUntil(20) { browser = webViewIn(keynoteBox); browser?.let { shadowOf(it).lastLoadedUrl } != null }
        val url = checkNotNull(browser?.let { shadowOf(it).lastLoadedUrl }) { "no app loaded" }
        assertTrue(url, url.startsWith("file:///") && url.contains("/count-ten/index.html?appId=10001"))
        assertTrue(File(url.removePrefix("file://").substringBefore("?")).readText().contains("数一数：十以内"))
    }

    /**
     * The room passes the user data it receives on to a keynote web app that asked for it, written again from what it read
     * (ProtoWriter): the room info keeps its teacher, its widget configs and its web-app section's config url.
     */
    @Test
    fun theRoomInfoPassedToAWebAppKeepsTeacherWidgetConfigsAndAppConfig() {
        val section = ConanProto.SectionProto.newBuilder().setId(12).setType(2).setAppConfigId("c1")
                .setAppUrl("count-ten.zip").setAppConfigUrl("count-ten-config.zip")
        val config = UserDatasProto.WidgetConfigProto.newBuilder().setKey(UserDatasProto.WidgetKeyProto.newBuilder().setOrgId(1).setWidgetId(2))
        val roomInfo = LargeProto.RoomInfoProto.newBuilder()
                .setTeacherInfoproto(LargeProto.TeacherInfoProto.newBuilder().setUserInfo(ConanProto.UserEntryProto.newBuilder().setUserId(502).setNickname("赵老师")))
                .addGlobalWidgetConfig(config)
                .setKeynoteInfo(ConanProto.KeynoteInfoProto.newBuilder().setId(2).addSection(section)).build()

        val passed = LargeProto.RoomInfoProto.parseFrom(passedOn(40003, roomInfo.toByteArray()))
        assertEquals("赵老师", passed.teacherInfoproto.userInfo.nickname)
        assertEquals(listOf(2), passed.globalWidgetConfigList.map { it.key.widgetId })
        assertEquals("count-ten-config.zip", passed.keynoteInfo.getSection(0).appConfigUrl)
    }

    /** Strokes on the keynote reach a web app on their page, with the eraser's points apart from the pen's. */
    @Test
    fun strokesPassedToAWebAppKeepTheirPageAndEraserPoints() {
        fun point(x: Float) = UserDatasProto.PointProto.newBuilder().setX(x).setY(1f)
        val stroke = ConanProto.StrokeProto.newBuilder().setCurrentPageId(111).addPenPoint(point(1f)).addPenPoint(point(2f))
                .addEraserPoint(point(3f))
        val strokes = ConanProto.StrokeInfoProto.newBuilder().setPageId(111).addStroke(stroke).build()

        val passed = ConanProto.StrokeInfoProto.parseFrom(passedOn(30015, strokes.toByteArray()))
        assertEquals(111, passed.pageId)
        assertEquals(listOf(1f, 2f), passed.getStroke(0).penPointList.map { it.x })
        assertEquals(listOf(3f), passed.getStroke(0).eraserPointList.map { it.x })
    }

    /** A stroke the room reads is drawn in its pen's colour: the wire's RRGGBBAA 000000ff is opaque black. */
    @Test
    fun aBlackPenStrokeIsDrawnBlack() {
        val stroke = ConanProto.StrokeProto.newBuilder().setCurrentPageId(111).setPenColor(0x000000ff)
                .addPenPoint(UserDatasProto.PointProto.newBuilder().setX(1f).setY(1f))
        val strokes = ConanProto.StrokeInfoProto.newBuilder().setPageId(111).addStroke(stroke).build()

        val read = ProtoWriter.parse(ByteArrayInputStream(Base64.decode(userData(30015, strokes.toByteArray()), Base64.NO_WRAP))) as StrokeInfo
        assertEquals(Color.BLACK, read.strokes[0].color)
    }

    /** One user-data message read as the room reads it and written again as the room sends it to a web app: the protobuf bytes. */
    private fun passedOn(type: Int, proto: ByteArray): ByteArray {
        val userData = checkNotNull(ProtoWriter.parse(ByteArrayInputStream(Base64.decode(userData(type, proto), Base64.NO_WRAP))))
        val out = ByteArrayOutputStream()
        ProtoWriter.write(out, userData)
        val frame = DataInputStream(ByteArrayInputStream(out.toByteArray()))
        assertEquals(type, frame.readInt())
        return frame.readBytes()
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** The small class report's replay button (room 92 is over) loads its episode and opens the room for it. */
    @Test
    fun theReportsReplayButtonOpensTheRoomOfThatClass() {
        val report = LivecastTestSetup.open("小班课：认识钟表", MathLiveActivity::class.java, "观看回放")
        Thread.sleep(350)
        report.findViewById<View>(R.id.enterText).performClick()
        val room = checkNotNull(AppDriver.waitFor(ConanLargeLiveActivity::class.java, 20)) { "the replay did not open" }
        assertEquals(92, (room.intent.getSerializableExtra("liveEpisode") as Episode).id)
    }

    private fun openRoom(): ConanLargeLiveActivity {
        val home = LivecastTestSetup.missionTab()
        LivecastTestSetup.tapMission(home, "家长课堂")
        val cover = LivecastTestSetup.showing(ParentLiveCoverActivity::class.java, "家长课：陪孩子学数学")!!
        Thread.sleep(350)
        // the room's screen is landscape (its manifest entry), which Robolectric does not turn to itself
        RuntimeEnvironment.setQualifiers("+land")
        cover.findViewById<View>(R.id.enterText).performClick()
        val room = checkNotNull(AppDriver.waitFor(ConanLargeLiveActivity::class.java, 20)) { "the room did not open" }
        AppDriver.runUntil(20) { AppDriver.visibleTexts(room).any { it == "赵老师: 各位家长晚上好" } }
        return room
    }

    /** One user-data message as the room server sends it: its type code, then its protobuf bytes. */
    private fun userData(type: Int, proto: ByteArray): String {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).apply { writeInt(type); write(proto); flush() }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }
}
