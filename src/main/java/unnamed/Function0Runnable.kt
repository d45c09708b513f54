/*
 * Adapts a Kotlin no-argument lambda to a Runnable for Java-style posting APIs.
 */
package unnamed

internal class Function0Runnable(private val function: () -> Unit) : Runnable {

    override fun run() {
        function()
    }

}
