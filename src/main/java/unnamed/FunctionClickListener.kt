/*
 * Adapts a Kotlin function, such as a method reference, into a click listener.
 */
package unnamed

import android.view.View

class FunctionClickListener(
    private val handler: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler(view)
    }
}
