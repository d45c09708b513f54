// Stands in for androidx core-ktx's ViewGroup extensions (androidx.core.view), which the support-library build lacks.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
