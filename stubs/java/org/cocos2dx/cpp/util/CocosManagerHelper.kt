// Stand-in for the Cocos2d-x engine's org.cocos2dx.cpp.util.CocosManagerHelper: the engine is not there, so nothing is loaded.
package org.cocos2dx.cpp.util

import android.app.Application

object CocosManagerHelper {
    @JvmStatic
    fun initCocos(application: Application) {
    }
}
