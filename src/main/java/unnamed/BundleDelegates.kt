package unnamed

import android.app.Activity

/** An Int extra of the activity's intent, read on first use; 0 when it is absent. */
fun Activity.bundleInt(key: String): Lazy<Int> = lazy(LazyThreadSafetyMode.NONE) { intent?.getIntExtra(key, 0) ?: 0 }

/** A Long extra of the activity's intent, read on first use; 0 when it is absent. */
fun Activity.bundleLong(key: String): Lazy<Long> = lazy(LazyThreadSafetyMode.NONE) { intent?.getLongExtra(key, 0L) ?: 0L }
