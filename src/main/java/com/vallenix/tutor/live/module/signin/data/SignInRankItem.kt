package com.vallenix.tutor.live.module.signin.data

import com.vallenix.tutor.live.module.liverank.LiveRankItem

import unnamed.JsonUtils

class SignInRankItem(item: LiveRankItem?) : LiveRankItem(item) {
    // Parsed lazily from the raw extra JSON on first access
    var extraObj: SignInRankItemExtra? = null
        get() {
            // Stays null when extra is null, so every later read retries the parse.
            if (field == null) {
                field = extra?.let { JsonUtils.fromJson(it, SignInRankItemExtra::class.java) }
            }
            return field
        }
        private set
}
