/*
 * Checks that a socket frame's JSON becomes the LiveMessage subclass its integer "type" field
 * names, and that a nested "stat" object is picked the same way by its own table. The test first
 * sets up the crash reporter, then registers both type tables on JsonUtils2, and only then parses
 * frames through JsonUtils. The two tables are separate, so one number can mean different classes
 * at each level.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

import android.app.Application
import com.vallenix.android.zebramath.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.CrashReporter
import unnamed.JsonUtils
import unnamed.JsonUtils2
import unnamed.TypedJsonDeserializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveMessageJsonTest {
    @Test
    fun socketMessagesDecodeToTheClassTheirTypeTagNames() {
        // The app context the message clock (NetworkStore) reads, set as ZebraMathApplicationLike sets it.
        CrashReporter.init(AppDriver.reporter)
        // Registered as ZebraMathApplicationLike.initGson registers them.
        JsonUtils2.registerTypeAdapter(LiveMessage::class.java, TypedJsonDeserializer.fromPairs(1 to PingMessage::class.java,
                2 to PongMessage::class.java,
                3 to DirectiveMessage::class.java,
                4 to StatMessage::class.java))
        JsonUtils2.registerTypeAdapter(Stat::class.java, TypedJsonDeserializer.fromPairs(1 to RoomStat::class.java,
                2 to RoomInfoStat::class.java,
                3 to QuestionStat::class.java,
                4 to QuestionRankStat::class.java,
                5 to FlowerStat::class.java))

        // LiveWebSocketListener reads each frame this way.
        val pong = JsonUtils.fromJson("""{"type":2,"timestamp":1700000000000}""", LiveMessage::class.java)
        // Under the first table, type 2 maps to PongMessage.
        assertTrue(pong is PongMessage)
        // 1700000000000 is far above Int's maximum of 2147483647, so this passes only if the
        // timestamp is kept as a Long without overflow.
        assertEquals(1700000000000L, pong.timestamp)

        // The outer type 4 picks StatMessage, and the inner type 1 picks RoomStat from the second
        // table. An inner 4 would have picked QuestionRankStat instead.
        val stat = JsonUtils.fromJson("""{"type":4,"timestamp":5,"stat":{"type":1}}""", LiveMessage::class.java)
        // If the outer dispatch were wrong, the cast throws and fails the test before the inner
        // class is checked.
        assertTrue((stat as StatMessage).stat is RoomStat)
    }
}
