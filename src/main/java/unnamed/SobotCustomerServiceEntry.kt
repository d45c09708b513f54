package unnamed

import android.content.Context
import com.sobot.chat.SobotApi

/**
 * The "online customer service" row of the me tab: opens the chat and reads its unread badge.
 */
object SobotCustomerService {

    fun initSobot(context: Context) = unnamed.initSobot(context)

    /** Messages the current user has not read yet; 0 without a context. */
    fun getUnreadCount(context: Context?): Int =
            if (context == null) 0 else SobotApi.getUnreadMsg(context, UserSession.userId.toString())
}
