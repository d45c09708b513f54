/*
 * Supplies the room mode string "livecast" to the shared keynote presenter and leaves everything
 * else to it.
 */
package com.vallenix.tutor.live.module.h5keynote.live

import com.vallenix.tutor.live.module.h5keynote.H5KeynotePresenter

abstract class LiveH5KeynotePresenter : H5KeynotePresenter() {

    override fun getRoomMode() = "livecast"

}
