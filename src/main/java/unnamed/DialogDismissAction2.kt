/*
 * Function value that dismisses whatever DialogInterface it is given.
 */
package unnamed

import android.content.DialogInterface

internal val DialogDismissAction2: (DialogInterface) -> Unit = { it.dismiss() }
