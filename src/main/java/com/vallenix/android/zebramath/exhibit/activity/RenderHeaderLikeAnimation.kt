/*
 * Plays the like animation with the show's like image URLs; it does nothing when likeUsersView is
 * null.
 */
package com.vallenix.android.zebramath.exhibit.activity

class RenderHeaderLikeAnimation(private val outer: RenderHeaderAction) : () -> Unit {
    override fun invoke() {
        outer.activity.likeUsersView?.playLikeAnimation(outer.show.likeImageUrls, RenderHeaderAnimationEnd)
    }
}
