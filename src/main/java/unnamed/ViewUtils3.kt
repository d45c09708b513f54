/*
 * Extension helpers for inflating child layouts, faking bold text through the paint, and reading
 * or setting visibility.
 */
@file:JvmName("ViewUtils3")

package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

// View相关的工具

/**
 * 以当前ViewGroup为parent inflate布局, 不attach到parent上
 */
fun ViewGroup.inflateUnattached(layoutId: Int): View {
    // Passing this as the parent lets the layout's params resolve, while false keeps the view out
    // of the group.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * 设置文本为粗体
 */
inline fun TextView.setBold() {
    this.setFakeBold(true)
}

/**
 * 设置文本是否为粗体
 */
fun TextView.setFakeBold(value: Boolean) {
    paint.isFakeBoldText = value
}

/**
 * Only VISIBLE counts; INVISIBLE and GONE both give false.
 */
fun View.isVisible() = visibility == View.VISIBLE

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

fun View.setGone() {
    this.visibility = View.GONE
}
