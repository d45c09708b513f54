/*
 * Wraps a Kotlin no-argument function as a Runnable and ignores its result.
 */
package unnamed

class Function0Runnable2<R>(private val function: Function0<R>) : Runnable {
    override fun run() {
        function()
    }
}
