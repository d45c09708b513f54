/*
 * Fades a view in or out over 300 ms, cancelling any fade in progress first; fade, fadeOut and
 * animateVisibility are the same call under other names.
 */
package unnamed

import android.view.View

/**
 * Shows or hides a view with a short alpha fade; a hidden view ends GONE.
 */
object ViewFader {

    private const val DURATION_MS = 300L

    fun setVisible(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            if (view.visibility != View.VISIBLE) {
                // A hidden view starts from alpha 0 before fading in; a shown one fades from its
                // current alpha.
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f).setDuration(DURATION_MS).start()
        } else {
            if (view.visibility != View.VISIBLE) {
                // Hiding a view that is already hidden does nothing.
                return
            }
            view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        }
    }

    fun fade(view: View, visible: Boolean) = setVisible(view, visible)

    fun fadeOut(view: View, visible: Boolean) = setVisible(view, visible)

    fun animateVisibility(view: View, visible: Boolean) = setVisible(view, visible)
}
