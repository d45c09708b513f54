/*
 * Holds two global callbacks that can be replaced and do nothing until assigned.
 */
package unnamed

import android.content.Context

object CallbackHolder {

    @JvmStatic
    var logHandler: (String) -> Unit = { tag -> }

    @JvmStatic
    var contextHandler: (Context, Int) -> Unit = { context, code -> }

}
