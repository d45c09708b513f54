/*
 * Checks how RoomInfoBean.getRoomInfo filters a room-info JSON by the dotted key paths a web app
 * asks for. bean builds the request by serializing the keys with Gson into a JSON array. Every
 * answer is wrapped under "roomInfo". A dotted path is answered under its whole dotted string as a
 * flat key, not as a nested object.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomInfoBeanTest {
    private val roomInfo = """{"episodeId":12,"teacher":{"name":"Lin","id":3},"team":{"id":7}}"""

    private fun bean(vararg keys: String) = Gson().fromJson("""{"keys":${Gson().toJson(keys)}}""", RoomInfoBean::class.java)

    @Test
    fun aWebAppGetsOnlyTheKeyPathsItAskedFor() {
        // teacher.name is looked up inside the teacher object and answered under the flat key
        // "teacher.name". Every key not asked for, such as team, is dropped.
        assertEquals("""{"roomInfo":{"episodeId":12,"teacher.name":"Lin"}}""",
            RoomInfoBean.getRoomInfo(bean("episodeId", "teacher.name"), roomInfo))
    }

    @Test
    fun noKeysOrNoRoomGiveTheWholeRoomOrNull() {
        // With no keys, the whole room JSON is returned unchanged. With a null room, roomInfo is
        // null even when keys are asked for.
        assertEquals("""{"roomInfo":$roomInfo}""", RoomInfoBean.getRoomInfo(bean(), roomInfo))
        assertEquals("""{"roomInfo":null}""", RoomInfoBean.getRoomInfo(bean("episodeId"), null))
    }

    @Test
    fun aPathThroughAMissingObjectAnswersNullForThatKey() {
        // The failed lookup is logged and the key is answered with null.
        assertEquals("""{"roomInfo":{"episodeId":12,"coach.name":null}}""",
            RoomInfoBean.getRoomInfo(bean("episodeId", "coach.name"), roomInfo))
    }
}
