/*
 * Adds a task call to Epoxy controllers that creates a TaskItemModel_, configures it through its
 * builder block, then adds it.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.curriculum.view.TaskItemModelBuilder
import com.vallenix.android.zebramath.curriculum.view.TaskItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.task(modelInitializer: TaskItemModelBuilder.() -> Unit) {
    TaskItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
