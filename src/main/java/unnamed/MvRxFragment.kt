package unnamed

import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.MainCoroutineDispatcher

/** A state subscription of a screen; disposed with the screen's lifecycle. */
typealias Subscription = Disposable

/**
 * An MvRx screen with the subscription names the app's fragments use: each subscribes for the
 * screen's lifecycle, and subscribeAll redraws the screen once from the current states.
 */
interface MvRxFragment : MvRxView {

    /** Redraws the screen from its view models' current states; the app's fragments override this. */
    fun onSetup() {}

    override fun invalidate() = onSetup()

    fun <S : MvRxState, A> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            deliverCurrent: Boolean,
            subscriber: (A) -> Unit
    ): Subscription

    fun <S : MvRxState, A, B> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            prop2: KStateProperty<S, out B>,
            subscriber: (A, B) -> Unit
    ): Subscription

    fun <S : MvRxState, A, B, C> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            prop2: KStateProperty<S, out B>,
            prop3: KStateProperty<S, out C>,
            subscriber: (A, B, C) -> Unit
    ): Subscription

    fun <S : MvRxState, T> BaseMvRxViewModel<S>.subscribeAsync(
            asyncProp: KStateProperty<S, out Async<out T>>,
            deliverCurrent: Boolean,
            onFailure: ((Throwable) -> Unit)?,
            onSuccess: ((T) -> Unit)?
    ): Subscription

    /** Redraws the screen once from the current states (merged with other pending redraws). */
    fun subscribeAll()
}

/** The Async property as the view model's async subscription takes it. */
@Suppress("UNCHECKED_CAST")
fun <S, T> KStateProperty<S, out Async<out T>>.asAsyncProperty(): KStateProperty<S, Async<T>> =
        this as KStateProperty<S, Async<T>>

/** A main-thread dispatcher that runs work only while this owner is started. */
fun LifecycleOwner.createLifecycleDispatcher(): MainCoroutineDispatcher =
        LifecycleHandlerDispatcher(this, Handler(Looper.getMainLooper()))
