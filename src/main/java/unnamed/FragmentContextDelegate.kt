package unnamed

import android.support.v4.app.Fragment

/**
 * A fragment's context state, as its delayed callbacks check it: destroyed once the fragment has
 * no activity, or its activity is finishing or destroyed.
 */
class FragmentContextDelegate(private val fragment: Fragment) {
    fun isDestroyed(): Boolean {
        val activity = fragment.activity ?: return true
        return activity.isFinishing || activity.isDestroyed || fragment.isDetached
    }

    val isInvalid: Boolean
        get() = isDestroyed()
}

/** The name the livecast fragments give their context state. */
val Fragment.mContextDelegate: FragmentContextDelegate
    get() = FragmentContextDelegate(this)
