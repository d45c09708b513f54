/*
 * Adds a NoticeItemModel_ to the receiving controller once the caller's block has set it up
 * through its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.NoticeItemModelBuilder
import com.vallenix.android.zebramath.mission.view.NoticeItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.noticeItem(modelInitializer: NoticeItemModelBuilder.() -> Unit) {
    NoticeItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
