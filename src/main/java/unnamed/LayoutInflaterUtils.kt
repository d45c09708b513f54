/*
 * Inflates a layout with the parent's context and attaches it to the parent.
 */
package unnamed

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object LayoutInflaterUtils {
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = inflateLayout(parent, layoutId)

    fun inflateLayout(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        // Because attachToRoot is true, the returned View is the parent itself, not the inflated
        // root.
        return inflater.inflate(layoutId, parent, true)
    }
}
