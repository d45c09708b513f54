/*
 * YtkActivity helpers that forward showDialog to its delegate, yielding null when there is no
 * delegate.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.zensazo.android.common.base.activity.YtkActivity
import org.jetbrains.anko.bundleOf

fun <T : DialogFragment> YtkActivity.showDialog(clazz: Class<out T>, bundle: Bundle): T? {
    return delegate?.showDialog(clazz, bundle)

}

fun <T : DialogFragment> YtkActivity.showDialog(clazz: Class<out T>, vararg args: Pair<String, Any?>): T? {
    // With no pairs it calls the delegate's bundle-free overload; otherwise the pairs are packed
    // by bundleOf.
    return if (args.isEmpty()) {
         delegate?.showDialog(clazz)
    } else {
        showDialog(clazz, bundleOf(*args))
    }
}
