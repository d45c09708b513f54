/*
 * Runs the caller's lambda, with this AsyncEpoxyController as receiver, each time Epoxy rebuilds
 * its models.
 */
package com.vallenix.android.zebramath.base

import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController

/**
 * 通过回调构建 models 的 controller
 */
class BaseEpoxyController(
    private val buildModelsCallback: EpoxyController.() -> Unit
) :
    AsyncEpoxyController() {

    override fun buildModels() {
        buildModelsCallback()
    }
}
