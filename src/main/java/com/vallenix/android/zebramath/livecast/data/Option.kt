/*
 * Holds an option image's URL with its width, height and x and y position; only the class itself
 * can set them.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

class Option : BaseData() {
    var height = 0.0
        private set
    var optionImageUrl: String? = null
        private set
    var width = 0.0
        private set
    var xpose = 0.0
        private set
    var ypose = 0.0
        private set
}
