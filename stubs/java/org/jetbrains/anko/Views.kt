// Stand-in for Anko (org.jetbrains.anko:anko-sdk27, anko-commons): view properties, find, layout constants.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.TextView

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * Reading a write-only property throws UnsupportedOperationException in this stub, where Anko
 * throws AnkoException.
 */
private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var View.backgroundResource: Int
    get() = noGetter()
    set(@DrawableRes v) = setBackgroundResource(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(@ColorRes colorId) = setBackgroundColor(context.resources.getColor(colorId))

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var ImageView.imageResource: Int
    get() = noGetter()
    set(@DrawableRes v) = setImageResource(v)

var TextView.textColor: Int
    get() = noGetter()
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(@ColorRes colorId) = setTextColor(context.resources.getColor(colorId))

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById(id) as T
inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById(id) as T
inline fun <reified T : View> View.findOptional(@IdRes id: Int): T? = findViewById(id) as? T

/** Adds a view made in the manager's context to the manager (a ViewGroup), as the Anko DSL does. */
fun <T : View> ViewManager.ankoAddView(view: T): T {
    // Anko also adds to its AnkoContext; here any ViewManager that is not a ViewGroup throws
    // IllegalStateException.
    when (this) {
        is ViewGroup -> addView(view)
        else -> throw IllegalStateException("$this is not a ViewGroup")
    }
    return view
}

/**
 * Likewise only a ViewGroup yields a context here, not an AnkoContext.
 */
val ViewManager.ankoContext: Context
    get() = (this as? ViewGroup)?.context ?: throw IllegalStateException("$this is not a ViewGroup")

inline fun ViewManager.view(init: View.() -> Unit = {}): View = ankoAddView(View(ankoContext).apply(init))

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoAddView(TextView(ankoContext).apply(init))
