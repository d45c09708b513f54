package unnamed

import io.reactivex.functions.Action

/**
 * Adapts a no-argument Kotlin lambda into an RxJava Action, running it on every run call.
 */
class Function0Action(private val block: () -> Unit) : Action {
    override fun run() {
        block.invoke()
    }
}
