package unnamed

/**
 * A dialog whose buttons a caller can wait for. setOnConfirm/setPositiveCallback and
 * setOnCancel/setNegativeCallback are the same settings under two names: an implementer overrides
 * one name of each pair and the other passes to it.
 */
interface DialogAwaitable {

    fun setOnConfirm(action: (() -> Unit)?) {
        setPositiveCallback(action)
    }

    fun setOnCancel(action: (() -> Unit)?) {
        setNegativeCallback(action)
    }

    fun setPositiveCallback(callback: (() -> Unit)?) {
        setOnConfirm(callback)
    }

    fun setNegativeCallback(callback: (() -> Unit)?) {
        setOnCancel(callback)
    }
}
