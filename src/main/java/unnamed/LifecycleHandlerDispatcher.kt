/*
 * Runs coroutine work on a Handler only while a lifecycle owner is at least STARTED. dispatch and
 * resumeWhenStarted either post at once or register a one-shot ON_START observer, which removes
 * itself and then posts. Delays are posted with postDelayed, and the wait for STARTED is applied
 * only when the delay fires. Timeouts are posted directly, and cancelling either one removes the
 * same Runnable from the handler.
 */
package unnamed

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class LifecycleHandlerDispatcher(private val owner: LifecycleOwner, private val handler: Handler) : MainCoroutineDispatcher(), Delay {
    companion object {
        fun resumeWhenStarted(dispatcher: LifecycleHandlerDispatcher, continuation: CancellableContinuation<Unit>) {
            val owner = dispatcher.owner
            if (owner.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // resumeUndispatched resumes the coroutine in the current frame instead of routing
                // it through dispatch again. That is safe only because the caller is already a
                // handler callback.
                with(continuation) { dispatcher.resumeUndispatched(Unit) }
                return
            }

            dispatcher.owner.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStarted() {
                    // The observer is removed first, so a later start cannot resume the
                    // continuation a second time.
                    dispatcher.owner.lifecycle.removeObserver(this)
                    // Resumes through a post, not inside the lifecycle callback itself.
                    dispatcher.handler.post { with(continuation) { dispatcher.resumeUndispatched(Unit) } }
                }
            })
        }
    }

    /** Work already on the main thread is still held until the owner is started. */
    override val immediate: MainCoroutineDispatcher
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (owner.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            handler.post(block)
            return
        }

        // Each blocked dispatch adds its own observer, so blocks queued while stopped are posted
        // in the order ON_START reaches them.
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStarted() {
                owner.lifecycle.removeObserver(this)
                handler.post(block)
            }
        })
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { resumeWhenStarted(this, continuation) }
        // The cap keeps postDelayed from overflowing when it adds the delay to the current uptime.
        // For example, Long.MAX_VALUE becomes Long.MAX_VALUE / 2.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Cancelling before the delay fires drops the pending resume from the handler.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        // Unlike dispatch, timeouts ignore the lifecycle and fire even while the owner is stopped.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))

        return object : DisposableHandle {
            override fun dispose() {
                handler.removeCallbacks(block)
            }
        }
    }
}

/** The main-thread dispatcher that holds work while the owner is below STARTED. */
fun lifecycleAwareDispatcher(owner: LifecycleOwner): MainCoroutineDispatcher =
        LifecycleHandlerDispatcher(owner, Handler(android.os.Looper.getMainLooper()))
