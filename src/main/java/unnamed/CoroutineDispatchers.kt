package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's screens switch between: main (views), io (network, disk), background (computing). */
object CoroutineDispatchers {
    val main: CoroutineDispatcher get() = Dispatchers.Main

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun background(): CoroutineDispatcher = Dispatchers.Default
}
