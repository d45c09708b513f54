/*
 * Each call reads the named extra from the activity's current intent; any null along the way
 * yields default.
 */
package unnamed

import android.app.Activity

class ActivityArgumentDefaultLambda(val activity: Activity,
                                    val name: String,
                                    val default: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return activity.intent?.extras?.get(name) ?: default
    }
}
