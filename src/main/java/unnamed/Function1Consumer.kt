package unnamed

import io.reactivex.functions.Consumer

/**
 * Adapts a one-argument lambda into an RxJava Consumer, passing each accepted value, null
 * included, straight through.
 */
class Function1Consumer(private val block: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        block.invoke(value)
    }
}
