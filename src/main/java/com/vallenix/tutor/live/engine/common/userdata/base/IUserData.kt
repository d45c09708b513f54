package com.vallenix.tutor.live.engine.common.userdata.base

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * One user-data message of a live room: its type code, and its protobuf wire form read by
 * parse (which fills the instance and returns it, or null for malformed bytes) and written by
 * serialize (which returns the number of bytes written).
 */
interface IUserData {

    val type: Int

    @Throws(IOException::class)
    fun parse(input: InputStream): IUserData?

    @Throws(IOException::class)
    fun serialize(output: OutputStream): Int
}
