// Stand-in for Anko (org.jetbrains.anko:anko-sdk27): setTextColorResource as a call.
@file:JvmName("TextViewMethods")
package org.jetbrains.anko

import android.support.annotation.ColorRes
import android.widget.TextView

fun TextView.setTextColorResource(@ColorRes colorId: Int) = setTextColor(context.resources.getColor(colorId))
