/*
 * Adds a LogoutViewModel_ to the receiving controller once the caller's block has set it up
 * through its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.misc.view.LogoutViewModelBuilder
import com.vallenix.android.zebramath.misc.view.LogoutViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.logoutView(modelInitializer: LogoutViewModelBuilder.() -> Unit) {
    LogoutViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
