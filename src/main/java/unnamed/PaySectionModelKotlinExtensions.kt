/*
 * Adds a pay-section model to an Epoxy controller: a new PaySectionModel_ is set up by the
 * caller's block, then added.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.payment.view.PaySectionModelBuilder
import com.vallenix.android.zebramath.payment.view.PaySectionModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.paySection(modelInitializer: PaySectionModelBuilder.() -> Unit) {
    PaySectionModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}

/**
 * Another name for paySection with the same behaviour.
 */
inline fun EpoxyController.sectionModel(modelInitializer: PaySectionModelBuilder.() -> Unit) = paySection(modelInitializer)
