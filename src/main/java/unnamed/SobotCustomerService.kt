package unnamed

import android.content.Context
import com.sobot.chat.SobotApi

/**
 * Opens the online customer service for the current user.
 */
fun initSobot(context: Context) {
    updateSobotUser(context)
    SobotApi.startSobotChat(context)
}

/**
 * Hands the current user (or trial user) and the child's nickname to the customer service.
 */
fun updateSobotUser(context: Context) {
    SobotApi.setUser(UserSession.userId.toString(), UserSession.getProfile()?.name)
}

/**
 * After a logout the customer service is handed the remaining (trial) user instead of the old one.
 */
fun Context.onUserLogout() {
    updateSobotUser(this)
}
