/*
 * Adapts a lambda into a View.OnClickListener, forwarding each clicked view.
 */
package unnamed

import android.view.View

class FunctionClickListener2(
        private val clickAction: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        clickAction(view)
    }
}
