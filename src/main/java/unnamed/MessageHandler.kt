/*
 * Common Handler type that WebBridge.registerHandler accepts for bridge messages.
 */
package unnamed

import android.os.Handler

abstract class MessageHandler : Handler()
