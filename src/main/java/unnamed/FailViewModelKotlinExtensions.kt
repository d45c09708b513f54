/*
 * Adds a failure view model to an Epoxy controller, configured through a builder block in the
 * usual Kotlin extension form.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.view.FailViewModelBuilder
import com.vallenix.android.zebramath.view.FailViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.failView(modelInitializer: FailViewModelBuilder.() -> Unit) {
    FailViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
