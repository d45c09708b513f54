package unnamed

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

/** Inflates a layout into a custom view (attached), as LayoutInflaterUtils.inflate2 does. */
object ViewInflater {
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int): View = LayoutInflaterUtils.inflate2(parent, layoutId)
}
