/*
 * Holds STS credential fields that outside code can read but only this class can set, plus
 * getEndPoint, derived from host.
 */
package com.vallenix.android.zebramath.oss

import com.zensazo.android.common.data.BaseData

class OSSStsToken : BaseData() {
    var accessId: String? = null
        private set
    var accessSecret: String? = null
        private set
    var expiredTime: String? = null
        private set
    var host: String? = null
        private set
    var securityToken: String? = null
        private set
    var cdn: String? = null
        private set

    fun getEndPoint(): String {
        // 去掉第一段域名，不能分成两段时返回空串
        val host = host ?: return ""
        // limit 2 keeps later dots in the second part: a.b.example gives b.example, while a host
        // with no dot gives an empty string.
        val parts = host.split("\\.".toRegex(), limit = 2).toTypedArray()
        return if (parts.size == 2) parts[1] else ""
    }
}
