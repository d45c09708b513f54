package unnamed

/** MainThread2's main-thread posting with the block last, as these Kotlin callers write it. */
object CoinLauncher {

    fun postToMain(block: () -> Unit) = MainThread2.postToMain(Runnable(block))

    fun postToMainDelayed(delayMillis: Long, block: () -> Unit) =
            MainThread2.postToMainDelayed(Runnable(block), delayMillis)
}
