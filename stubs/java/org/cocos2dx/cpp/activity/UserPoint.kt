// Stand-in for the Cocos2d-x engine's org.cocos2dx.cpp.activity.toUserPoint: the zebra-coin scene is not there, so it returns without a scene.
package org.cocos2dx.cpp.activity

import android.content.Context

fun Context.toUserPoint(points: Int) {
}
