package unnamed

import com.vallenix.android.zebramath.splash.data.Splash

object SplashTimeWindow {
    /**
     * True while now lies between the splash's start and end times, both inclusive.
     */
    fun isSplashActive(splash: Splash?): Boolean {
        val now = System.currentTimeMillis()
        return splash != null && now >= splash.startTime && now <= splash.endTime
    }
}
