/*
 * Empty end callback passed to the header like animation.
 */
package com.vallenix.android.zebramath.exhibit.activity

object RenderHeaderAnimationEnd : () -> Unit {
    override fun invoke() {
    }
}
