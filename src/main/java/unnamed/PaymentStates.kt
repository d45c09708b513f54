package unnamed

/**
 * Counts finished lesson payments. The screens opened on the way to checkout (SKU picker, intro
 * sheets) observe it and close themselves once a payment succeeds.
 */
object PaymentStates : CounterLiveData() {

    /** Signals a successful payment to the open checkout screens. */
    fun resetMvrx() {
        increment()
    }
}
