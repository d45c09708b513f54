// Stand-in for the Cocos2d-x scene's org.cocos2dx.cpp.CocosDelegates: keeps the app's hooks; no scene calls them here.
package org.cocos2dx.cpp

import android.content.Context

object CocosDelegates {
    private var toUserPointDescription: ((Context) -> Unit)? = null
    private var toUserPointHistory: ((Context) -> Unit)? = null
    private var frogEnter: (() -> Unit)? = null
    private var frogExit: (() -> Unit)? = null

    @JvmStatic
    fun setToUserPointDescription(action: (Context) -> Unit) {
        toUserPointDescription = action
    }

    @JvmStatic
    fun setToUserPointHistory(action: (Context) -> Unit) {
        toUserPointHistory = action
    }

    @JvmStatic
    fun setFrogEnter(action: () -> Unit) {
        frogEnter = action
    }

    @JvmStatic
    fun setFrogExit(action: () -> Unit) {
        frogExit = action
    }

    /** What the coin scene's detail button calls: the app's point-history hook. */
    @JvmStatic
    fun openUserPointHistory(context: Context) {
        toUserPointHistory?.invoke(context)
    }
}
