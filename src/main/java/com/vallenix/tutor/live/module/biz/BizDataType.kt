/*
 * Maps a Biz record's key to one of a fixed set of types by regular-expression match, then decodes
 * the record's bytes as JSON into that type's BizData class. findByKey scans entries in
 * declaration order and returns the first match, or UNKNOWN when none fits; UNKNOWN itself never
 * matches. parse picks the type from the key, while parseFrom uses the entry it is called on and
 * yields null when the key does not fit it.
 */
package com.vallenix.tutor.live.module.biz

import com.vallenix.tutor.live.engine.common.userdata.Biz
import com.vallenix.tutor.live.module.speaking.SpeakingRankBizData

import java.lang.reflect.Type
import java.util.regex.Pattern

import unnamed.BizData
import unnamed.CollectionUtils
import unnamed.JsonUtils

enum class BizDataType private constructor(val type: Int, private val keyRegex: String, val clazz: Class<out BizData>) {
    UNKNOWN(BizType.UNKNOWN.value, "", BizData::class.java),
    APP_BOX(BizType.APP_BOX.value, "^1001-(\\d+)-(\\d+)-(\\d+)$", BizData::class.java),
    SPEAKING_CARD_RANK(BizType.SPEAKING_CARD.value, "^2001-(\\d+)-(\\d+)$", SpeakingRankBizData::class.java),
    /**
     * The middle segments must be literally 1-1, so 3001-12-1-1-7 matches but 3001-12-2-1-7 does
     * not.
     */
    SPEAKING_RANK(BizType.WIDGET.value, "^3001-(\\d+)-1-1-(\\d+)$", SpeakingRankBizData::class.java);


    fun <T : BizData> parseFrom(biz: Biz?): T? {
        if (biz == null || biz.data == null) {
            return null
        }
        if (!matchBizKey(biz.key)) {
            return null
        }
        val bizJson = String(biz.data)
        // The cast is unchecked; the caller's T must agree with clazz.
        return JsonUtils.fromJson(bizJson, clazz as Type) as T
    }

    private fun matchBizKey(bizKey: String?): Boolean {
        if (this == UNKNOWN) {
            return false
        }
        // Keys are trimmed first, so " 2001-5-9 " still resolves to SPEAKING_CARD_RANK.
        val actual = bizKey?.trim()
        return Pattern.matches(keyRegex, actual)
    }

    companion object {
        fun findByKey(key: String): BizDataType {
            val types = values()
            var i = 0
            val N = types.size
            while (i < N) {
                val blockType = types[i]
                if (blockType.matchBizKey(key)) {
                    return blockType
                }
                i++
            }
            return UNKNOWN
        }

        @JvmStatic
        fun composeKey(vararg params: String): String {
            // composeKey("2001", "5", "9") gives "2001-5-9", which findByKey resolves to
            // SPEAKING_CARD_RANK.
            return if (params.isNotEmpty()) params.joinToString("-") else ""
        }

        @JvmStatic
        fun <T : BizData> parse(biz: Biz?): T? {
            if (biz == null || biz.data == null) {
                return null
            }
            val type = matchKey(biz.key)
            if (type == UNKNOWN) {
                return null
            }
            val bizJson = String(biz.data)
            return JsonUtils.fromJson(bizJson, type.clazz as Type) as T
        }

        @JvmStatic
        fun matchKey(key: String): BizDataType {
            return findByKey(key)
        }
    }
}
