package unnamed

import android.content.Intent
import android.os.Parcelable

/** Stores [args] in the intent and returns the intent. */
fun Intent.withArgs(args: Parcelable): Intent {
    putArgsExtra(args)
    return this
}

private fun Intent.putArgsExtra(args: Parcelable) {
    // Same key that getArgs reads; both must change together.
    putExtra("mvrx:arg", args)
}

/** Reads the args stored in the intent, if any. */
fun <T : Parcelable> Intent.getArgs(): T? = getParcelableExtra("mvrx:arg")
