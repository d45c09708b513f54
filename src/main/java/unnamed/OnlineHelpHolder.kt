/*
 * Holds one OnlineHelpViewModel for the whole process. It is built with a new state on first
 * access and shared after that.
 */
package unnamed

import com.vallenix.android.zebramath.lesson2.lesson.viewmodel.OnlineHelpState
import com.vallenix.android.zebramath.lesson2.lesson.viewmodel.OnlineHelpViewModel

object OnlineHelpHolder {

    private val viewModelLazy = lazy {
        OnlineHelpViewModel(
            OnlineHelpState()
        )
    }

    val onlineHelpViewModel by viewModelLazy

}
