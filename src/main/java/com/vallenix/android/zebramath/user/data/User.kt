/*
 * Fields of a user that only this class can set; outside code can only read them.
 */
package com.vallenix.android.zebramath.user.data

import com.zensazo.android.common.data.BaseData

class User : BaseData() {

    var identity: String? = null
        private set
    var phone: String? = null
        private set
    var id: Int = 0
        private set
    var createdTime: Long = 0
        private set

}
