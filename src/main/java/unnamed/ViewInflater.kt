package unnamed

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

/** Inflates a layout into a custom view (attached), as LayoutInflaterUtils.inflate does. */
object ViewInflater {
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = LayoutInflaterUtils.inflate(parent, layoutId)
}
