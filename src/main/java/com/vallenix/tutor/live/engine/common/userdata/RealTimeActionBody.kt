/*
 * Holds one action's id and its list of points as user data of type 10017, and converts them to
 * and from RealTimeActionBodyProto. parse reads a message from a stream and fills this same
 * instance through fromProto. fromProto builds a new RealTimePoint for each point in the message.
 * serialize goes the other way: toBuilder builds a proto from each point's own builder.
 */
package com.vallenix.tutor.live.engine.common.userdata

import com.vallenix.tutor.live.engine.common.proto.CommonProto
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData
import com.google.protobuf.InvalidProtocolBufferException
import unnamed.Logger
import java.io.InputStream
import java.io.OutputStream

class RealTimeActionBody : IUserData {
    /**
     * Stays -1 until fromProto copies an id from a message.
     */
    var actionId: Long = -1
        private set
    val points = mutableListOf<RealTimePoint>()

    override val type: Int
        get() = 10017

    /**
     * Returns this same instance when the data parses; on malformed data it logs the error and
     * returns null.
     */
    override fun parse(inputStream: InputStream): IUserData? {
        return try {
            fromProto(CommonProto.RealTimeActionBodyProto.parseFrom(inputStream))
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(e.toString())
            null
        }
    }

    fun fromProto(realTimeActionBodyProto: CommonProto.RealTimeActionBodyProto): RealTimeActionBody {
        actionId = realTimeActionBodyProto.actionId
        // Clearing first means a second fromProto call replaces the points rather than adding to
        // them.
        points.clear()
        points.addAll(realTimeActionBodyProto.pointList.map { RealTimePoint().fromProto(it) })
        return this
    }

    override fun serialize(outputStream: OutputStream): Int {
        return this.toBuilder().build().let {
            it.writeTo(outputStream)
            // Returns the number of bytes just written, which is the size of the built message.
            it.serializedSize
        }
    }

    fun toBuilder(): CommonProto.RealTimeActionBodyProto.Builder {
        val builder = CommonProto.RealTimeActionBodyProto.newBuilder()
        builder.setActionId(actionId)
        builder.addAllPoint(points.map { it.toBuilder().build() })
        return builder
    }
}
