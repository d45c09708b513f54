/*
 * Each call reads the named extra from the activity's current intent, or gives null.
 */
package unnamed

import android.app.Activity

class ActivityArgumentLambda(val activity: Activity,
                             val name: String) : () -> Any? {
    override fun invoke(): Any? {
        return activity.intent?.extras?.get(name)
    }
}
