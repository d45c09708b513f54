/*
 * Starts EditProfileActivity with the flag as the "fill_profile" extra, either from a Context or
 * from a plain function.
 */
package unnamed

import android.content.Context
import com.vallenix.android.zebramath.portal.activity.EditProfileActivity
import org.jetbrains.anko.startActivity

/**
 * Renamed on the JVM because this extension and the two-argument function below would otherwise
 * compile to the same static signature.
 */
@JvmName("startEditProfileFrom")
fun Context.startEditProfile(fillProfile: Boolean) {
    startActivity<EditProfileActivity>("fill_profile" to fillProfile)
}

fun startEditProfile(context: Context, fillProfile: Boolean) = context.startEditProfile(fillProfile)
