/*
 * Holds a title, description, share URL and share image URL, all nullable.
 */
package com.vallenix.android.zebramath.mall.data

import com.zensazo.android.common.data.BaseData

class ShareInfo: BaseData(){
    var title: String? = null
    var desc: String? = null
    var shareUrl: String? = null
    var shareImageUrl: String? = null
}
