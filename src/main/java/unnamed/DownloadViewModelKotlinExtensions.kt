/*
 * Adds a DownloadViewModel_ to an EpoxyController: a new model is configured by the caller's
 * builder lambda, then added with addTo.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.DownloadViewModelBuilder
import com.vallenix.android.zebramath.mission.view.DownloadViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.downloadView(modelInitializer: DownloadViewModelBuilder.() -> Unit) {
    DownloadViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
