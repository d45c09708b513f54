/*
 * Hands startup to the Tinker loader, naming the delegate application class and the loader class.
 */
package com.vallenix.android.zebramath

import com.tencent.tinker.loader.app.TinkerApplication

class ZebraMathApplication : TinkerApplication(7, "com.vallenix.android.zebramath.ZebraMathApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false) {
}
