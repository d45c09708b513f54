/*
 * Adds a LoadingViewModel_ to the receiving controller; the block sets the model through its
 * builder before addTo hands it over.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.LoadingViewModelBuilder
import com.vallenix.android.zebramath.lesson.view.LoadingViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.loadingView(modelInitializer: LoadingViewModelBuilder.() -> Unit) {
    LoadingViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
