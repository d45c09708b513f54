/*
 * Holds the header of an action as user data of type 10016: the action id, an object id and an
 * optional metadata byte array. parse decodes RealTimeActionHeaderProto from a stream into this
 * instance through fromProto. serialize encodes the current fields through toBuilder and writes
 * them out.
 */
package com.vallenix.tutor.live.engine.common.userdata

import com.vallenix.tutor.live.engine.common.proto.CommonProto
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import unnamed.Logger
import java.io.InputStream
import java.io.OutputStream

class RealTimeActionHeader : IUserData {
    /**
     * actionId and objectId stay at -1 until fromProto sets them; meta stays null until then.
     */
    var actionId: Long = -1L
        private set
    var objectId: Int = -1
        private set
    var meta: ByteArray? = null
        private set

    override val type: Int
        get() = 10016

    /**
     * Reuses and returns this instance on success; on malformed input it logs and returns null,
     * leaving earlier field values as they were.
     */
    override fun parse(inputStream: InputStream): IUserData? {
        return try {
            fromProto(CommonProto.RealTimeActionHeaderProto.parseFrom(inputStream))
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(e.toString())
            null
        }
    }

    fun fromProto(realTimeActionHeaderProto: CommonProto.RealTimeActionHeaderProto): RealTimeActionHeader {
        actionId = realTimeActionHeaderProto.actionId
        objectId = realTimeActionHeaderProto.objectId
        // The generated getter returns an empty ByteString when meta is unset, so after fromProto
        // meta is an empty array, never null.
        meta = realTimeActionHeaderProto.meta.toByteArray()
        return this
    }

    override fun serialize(outputStream: OutputStream): Int {
        return this.toBuilder().build().let {
            it.writeTo(outputStream)
            it.serializedSize
        }
    }

    fun toBuilder(): CommonProto.RealTimeActionHeaderProto.Builder {
        val builder = CommonProto.RealTimeActionHeaderProto.newBuilder()
        builder.setActionId(actionId)
        builder.setObjectId(objectId)
        // A null meta leaves the field unset; ByteString.copyFrom copies the bytes, so later
        // changes to the array do not reach the builder.
        meta?.let { builder.setMeta(ByteString.copyFrom(it)) }
        return builder
    }
}
