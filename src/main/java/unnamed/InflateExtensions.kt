package unnamed

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup

/** Inflates the layout into this ViewGroup (attached); returns this ViewGroup. */
fun ViewGroup.inflate(@LayoutRes layoutId: Int): View = LayoutInflaterUtils.inflate(this, layoutId)

fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int): View = LayoutInflaterUtils.inflate(this, layoutId)
