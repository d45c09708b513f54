/*
 * Receiver form of ViewVisibilityUtils.setVisible, callable on any view.
 */
package unnamed

import android.view.View

fun View.setVisible(visible: Boolean) = ViewVisibilityUtils.setVisible(this, visible)
