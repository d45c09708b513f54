package unnamed

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine context of a screen: work runs on the main thread while the screen is started
 * (LifecycleHandlerDispatcher) and is cancelled when the screen is destroyed.
 */
object ActivityScope {

    @JvmStatic
    fun contextOf(owner: LifecycleOwner): CoroutineContext {
        val job = Job()
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
        } else {
            owner.lifecycle.addObserver(object : GenericLifecycleObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        job.cancel()
                    }
                }
            })
        }
        return LifecycleHandlerDispatcher(owner, Handler(Looper.getMainLooper())) + job
    }
}
