/*
 * Fragment extension that opens a fixed page on the current host through the injected
 * WebAppOpener.
 */
package unnamed

import android.support.v4.app.Fragment
import org.koin.android.ext.android.inject

fun Fragment.showZaraCoinTip() {
    val callback: WebAppOpener by inject()
    // A fragment with no context opens nothing.
    val context = this.context ?: return
    val siteUrl = "https://" + HostSetsManager.getHostSets().currentHost.getHost("conan")
    val url = "$siteUrl/h5/conan-web-page-jf/zaraCoinTip.html"
    callback.openWebApp(context, url)
}
