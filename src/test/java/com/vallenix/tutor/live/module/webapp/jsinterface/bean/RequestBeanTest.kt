package com.vallenix.tutor.live.module.webapp.jsinterface.bean

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vallenix.tutor.live.module.webapp.WebAppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A web app's request for a file:// url, as WebAppInterface.request hands it on: the answer its callback gets. */
@RunWith(RobolectricTestRunner::class)
class RequestBeanTest {

    private fun request(file: File): Pair<String?, JsonObject> {
        var answer: Pair<String?, JsonObject>? = null
        Gson().fromJson("""{"url":"file://${file.path}"}""", RequestBean::class.java)
            .handleRequest { error, result -> answer = error to Gson().fromJson(result, JsonObject::class.java) }
        // checkNotNull throws unless handleRequest has already called back by the time it returns,
        // so an answer that arrives later fails the test.
        return checkNotNull(answer)
    }

    @Test
    fun aWebAppReadsItsOwnConfigFile() {
        // The path comes from WebAppInfo.getFilePath, so the file lies where web-app files are
        // kept. Its parent directories are created before the text is written.
        val config = File(WebAppInfo.getFilePath("webapp", "count-ten-config/config.json"))
            .apply { parentFile!!.mkdirs(); writeText("""{"apples": 7}""") }
        val (error, result) = request(config)
        assertNull(error)
        // The file's bytes come back as a JSON array under data.binary, which Gson turns into a
        // ByteArray. Decoded as text, they must equal what was written.
        assertEquals("""{"apples": 7}""", String(Gson().fromJson(result["data"].asJsonObject["binary"], ByteArray::class.java)))
    }

    @Test
    fun aFileOfTheAppOutsideTheWebAppsIsNotRead() {
        val notes = File(RuntimeEnvironment.getApplication().filesDir, "notes.txt").apply { writeText("notes") }
        val (error, result) = request(notes)
        assertNotNull(error)
        // A refused read sets the error and leaves the result without a data field.
        assertNull(result["data"])
    }
}
