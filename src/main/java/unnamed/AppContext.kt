package unnamed

import android.content.Context

/**
 * The application context, once the application has been created.
 */
val appContext: Context
    get() = YtkRuntime.getAppContext()
