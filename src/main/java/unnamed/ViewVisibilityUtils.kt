/*
 * Shows a view or removes it from layout, using GONE rather than INVISIBLE.
 */
package unnamed

import android.view.View

object ViewVisibilityUtils {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
