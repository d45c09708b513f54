/*
 * Holds one mutable count of unread remarks, zero until set.
 */
package com.vallenix.android.zebramath.exhibit.data

import com.zensazo.android.common.data.BaseData

// 未读点评信息
class UnreadInfo : BaseData() {

    var unreadCount: Int = 0

}
