package com.vallenix.android.zebramath.exhibit.activity

import com.zensazo.android.common.base.activity.YtkActivity

/** The screen itself, under the names the exhibit activities use for it as a context or host. */
internal val YtkActivity.activity: YtkActivity
    get() = this

internal val YtkActivity.ytkActivity: YtkActivity
    get() = this
