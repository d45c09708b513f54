/*
 * A function object that finds a view by id in the dialog each time it is called and casts the
 * view to T without a check.
 */
package unnamed

import android.app.Dialog
import android.view.View

private class DialogViewLookup<T : View>(val dialog: Dialog, val id: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        return dialog.findViewById<View>(id) as T
    }

}
