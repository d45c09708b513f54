/*
 * Adds a settingItem call to Epoxy controllers that creates a SettingItemModel_, configures it
 * through its builder block, then adds it.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.misc.view.SettingItemModelBuilder
import com.vallenix.android.zebramath.misc.view.SettingItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.settingItem(modelInitializer: SettingItemModelBuilder.() -> Unit) {
    SettingItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
