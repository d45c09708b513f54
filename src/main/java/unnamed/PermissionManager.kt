package unnamed

import com.vallenix.android.zebramath.storage.CommonPrefStore

/** Keeps when the user last refused the phone or storage permission in the permission dialog. */
object PermissionManager {
    private const val KEY_DENIED_AT = "permission.denied.at"

    @JvmStatic
    fun markDenied() {
        CommonPrefStore[KEY_DENIED_AT] = System.currentTimeMillis()
    }
}
