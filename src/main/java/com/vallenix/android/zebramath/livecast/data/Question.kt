/*
 * Question with an id, type code, image, options and correct option index, all readable from
 * outside but only privately settable.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class Question : BaseData()  {
    companion object {
        /**
         * Type value that marks a choice question.
         */
        const val TYPE_CHOICE = 200
    }

    var id: Int = 0
        private set

    var type: Int = 0
        private set

    var imageUrl: String? = null
        private set

    var optionList: List<Option>? = null
        private set

    var correctIndex: Int = 0
        private set
}
