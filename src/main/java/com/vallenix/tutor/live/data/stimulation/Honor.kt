/*
 * Maps the stored integer honor code to its HonorType, falling back to UNKNOWN for any code that
 * matches no entry.
 */
package com.vallenix.tutor.live.data.stimulation

import com.vallenix.tutor.live.common.data.BaseData

class Honor (private val honorType: Int = 0) : BaseData() {
    fun getHonorType(): HonorType {
        return HonorType
            .values()
            .firstOrNull { it.value == honorType }
            ?: HonorType.UNKNOWN
    }
}
