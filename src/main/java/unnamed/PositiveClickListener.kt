package unnamed

import android.content.DialogInterface
import com.vallenix.tutor.live.LiveAndroid

/** A dialog's confirm button: hands the tap on to the listener's onShow (its confirm step). */
class PositiveClickListener(private val listener: LiveAndroid.DialogActionListener?) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = listener?.onShow(dialog) ?: Unit
}
