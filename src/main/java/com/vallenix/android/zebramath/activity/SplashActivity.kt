/*
 * Shows the cached splash image and closes itself after three seconds. It finishes at once unless
 * the cached splash is inside its time window and a bitmap exists, which is the same test
 * HomeActivity uses before starting it. Tapping the image routes to the splash's native or web
 * link. The close button only finishes.
 */
package com.vallenix.android.zebramath.activity

import android.os.Bundle
import android.widget.ImageView

import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity

import unnamed.ActivityRouter
import unnamed.ClickThrottle
import unnamed.R2
import unnamed.SplashHelper
import unnamed.SplashTimeWindow

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!SplashTimeWindow.isSplashActive(SplashHelper.getCachedSplash()) || SplashHelper.getSplashBitmap() == null) {
            finish()
            return
        }

        val splashIv = findViewById<ImageView>(R2.id.splashIv)
        splashIv.setImageBitmap(SplashHelper.getSplashBitmap())

        // Auto-dismiss after 3000 ms. A tap or the close button can finish the activity earlier.
        splashIv.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 3000)
        splashIv.setOnClickListener {
            // Taps that come within 1000 ms of the last one are ignored.
            if (ClickThrottle.isWithinInterval(1000)) return@setOnClickListener
            val splash = SplashHelper.getCachedSplash() ?: return@setOnClickListener
            ActivityRouter.routeLink(splash.nativeUrl, splash.webUrl)
            finish()
        }

        // 关闭按钮点击
        findViewById<ImageView>(R2.id.closeIv).setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            finish()
        }
    }

    override fun getLayoutResId() = R.layout.activity_splash
}
