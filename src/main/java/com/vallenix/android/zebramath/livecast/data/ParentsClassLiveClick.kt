/*
 * Holds the text, clickable flag and optional toast text of one live-class click action.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class ParentsClassLiveClick(val clickText: String?,
                                 val clickable: Boolean,
                                 val clickToast: String?): BaseData()
