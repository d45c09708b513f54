/*
 * Carries a numeric directive type, which defaults to zero and can be set only inside this class.
 */
package com.vallenix.android.zebramath.livecast.websocket.data

import com.zensazo.android.common.data.BaseData

class Directive : BaseData() {

    var type: Int = 0
        private set

}
