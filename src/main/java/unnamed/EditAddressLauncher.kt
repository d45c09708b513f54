/*
 * Starts EditAddressActivity, optionally with an address to edit, and the overload without an
 * address passes null.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.logistics.activity.AddressArgs
import com.vallenix.android.zebramath.logistics.activity.EditAddressActivity
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import org.jetbrains.anko.internals.AnkoInternals

object EditAddressLauncher {

    @JvmStatic
    fun startEditAddress(context: Context) {
        startEditAddress(context, null)
    }

    @JvmStatic
    fun startEditAddress(context: Context, address: DeliveryAddress?) {
        // AnkoInternals builds an Intent from the pairs and starts it on the given context, so the
        // wrapped address travels under the "mvrx:arg" extra key.
        AnkoInternals.internalStartActivity(
            context,
            EditAddressActivity::class.java,
            arrayOf<Pair<String, Any?>>("mvrx:arg" to AddressArgs(address))
        )
    }
}
