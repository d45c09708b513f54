// Stands in for androidx core-ktx's View extensions (androidx.core.view), which the support-library build lacks.
package androidx.core.view

import android.view.View

var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
