/*
 * Holds one lazily created AddressViewModel, built with a fresh AddressState on first access, plus
 * a Gson type token for lists of Area.
 */
package unnamed

import com.vallenix.android.zebramath.logistics.data.Area
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.logistics.viewmodel.AddressViewModel
import com.google.gson.reflect.TypeToken

/**
 * address 数据
 */
object AddressViewModelProvider {
    class AreaListTypeToken : TypeToken<List<Area>>()

    val viewModel by lazy {
        AddressViewModel(AddressState())
    }
}
