package unnamed

import android.graphics.Color
import com.sobot.chat.SobotApi

object ThemeInitializer {
    /**
     * The customer-service screens take the app's white bars.
     */
    fun applyThemeColors() {
        SobotApi.setThemeColor(Color.WHITE)
    }
}
