/*
 * Function value that dismisses whatever DialogInterface it is given.
 */
package unnamed

import android.content.DialogInterface

internal val DialogDismissAction1: (DialogInterface) -> Unit = { it.dismiss() }
