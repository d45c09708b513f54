package unnamed

import android.content.DialogInterface
import com.vallenix.tutor.live.LiveAndroid

/** A dialog's cancel button: hands the tap on to the listener's onCancel. */
class NegativeClickListener(private val listener: LiveAndroid.DialogActionListener?) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = listener?.onCancel(dialog) ?: Unit
}
