/*
 * Abstract base for message handlers, bound to the looper of the thread that creates them.
 */
package unnamed

import android.os.Handler

internal abstract class WebHandler : Handler()
