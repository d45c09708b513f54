/*
 * One point of a real-time action: float x and y coordinates plus optional extra bytes. It is
 * filled from and turned back into RealTimePointProto. RealTimeActionBody calls both methods for
 * each point in its list.
 */
package com.vallenix.tutor.live.engine.common.userdata

import com.vallenix.tutor.live.common.data.BaseData
import com.vallenix.tutor.live.engine.common.proto.CommonProto
import com.google.protobuf.ByteString

class RealTimePoint : BaseData() {
    var x = 0.0f
        private set
    var y = 0.0f
        private set
    var extra : ByteArray? = null
        private set

    fun fromProto(realTimePointProto: CommonProto.RealTimePointProto): RealTimePoint {
        x = realTimePointProto.x
        y = realTimePointProto.y
        // An unset extra field gives an empty array here, not null.
        extra = realTimePointProto.extra.toByteArray()
        return this
    }

    fun toBuilder(): CommonProto.RealTimePointProto.Builder {
        val builder = CommonProto.RealTimePointProto.newBuilder()
        builder.setX(x)
        builder.setY(y)
        // A null extra is skipped, so the built message keeps the default.
        extra?.let { builder.setExtra(ByteString.copyFrom(it)) }
        return builder
    }
}
