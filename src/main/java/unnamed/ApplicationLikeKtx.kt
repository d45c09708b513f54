package unnamed

import android.content.Context
import com.tencent.tinker.entry.ApplicationLike

/** The application that this Tinker delegate runs in. */
val ApplicationLike.appContext: Context
    get() = application
