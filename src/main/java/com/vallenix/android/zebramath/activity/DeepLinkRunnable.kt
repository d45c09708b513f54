/*
 * Routes a deep-link URI to its page, and launches the app normally when routing reports failure.
 */
package com.vallenix.android.zebramath.activity

import android.net.Uri

import unnamed.ActivityRouter
import unnamed.AppLauncher

internal class DeepLinkRunnable(private val uri: Uri): Runnable {
    override fun run() {
        // 启动目标页面
        if (!ActivityRouter.routeUri(uri)) {
            // 启动 App
            AppLauncher.launchApp(true)
        }
    }
}
