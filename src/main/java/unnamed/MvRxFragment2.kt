/*
 * Base fragment that connects MvRx view models to the fragment lifecycle and acts as a coroutine
 * scope. View models are restored from the saved bundle before super.onCreate and saved in
 * onSaveInstanceState. Every onStart calls subscribeAll, which calls postInvalidate. The coroutine
 * Job lives until onDestroy cancels it. Permission results go to the base class first and then to
 * the callbacks set through ResultCallbackSetter.
 */
package unnamed

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxViewModelStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

abstract class MvRxFragment2 : BaseLayoutFragment(), CoroutineScope, MvRxFragment, ResultCallbackSetter {
    private var successCallback: ((Int, MutableList<String>?) -> Unit)? = null
    private var failureCallback: ((Int, MutableList<String>?) -> Unit)? = null

    /**
     * Lazy, so viewModelStore is first read when onCreate restores the view models.
     */
    final override val mvrxViewModelStore: MvRxViewModelStore by lazy {
        MvRxViewModelStore(viewModelStore)
    }

    /**
     * The two- and three-property forms always pass false, which matches the single-property form
     * called with deliverCurrent = true.
     */
    final override fun <S : MvRxState, A, B> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            prop2: KStateProperty<S, out B>,
            subscriber: (A, B) -> Unit
    ): Subscription = selectSubscribe(this@MvRxFragment2, prop1, prop2, false, subscriber)

    final override fun <S : MvRxState, A, B, C> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            prop2: KStateProperty<S, out B>,
            prop3: KStateProperty<S, out C>,
            subscriber: (A, B, C) -> Unit
    ): Subscription = selectSubscribe(this@MvRxFragment2, prop1, prop2, prop3, false, subscriber)

    /**
     * deliverCurrent is negated before it is passed on, so true becomes false in selectSubscribe's
     * flag.
     */
    final override fun <S : MvRxState, A> BaseMvRxViewModel<S>.subscribe(
            prop1: KStateProperty<S, out A>,
            deliverCurrent: Boolean,
            subscriber: (A) -> Unit
    ): Subscription = selectSubscribe(this@MvRxFragment2, prop1, !deliverCurrent, subscriber)

    /**
     * Same negation as the single-property subscribe. A null onFailure or onSuccess is passed
     * through unchanged.
     */
    final override fun <S : MvRxState, T> BaseMvRxViewModel<S>.subscribeAsync(
            asyncProp: KStateProperty<S, out Async<out T>>,
            deliverCurrent: Boolean,
            onFailure: ((Throwable) -> Unit)?,
            onSuccess: ((T) -> Unit)?
    ): Subscription = asyncSubscribe(this@MvRxFragment2, asyncProp.asAsyncProperty(), !deliverCurrent, onFailure, onSuccess)

    final override fun <S : MvRxState> BaseMvRxViewModel<S>.subscribe(
            subscriber: (S) -> Unit
    ): Subscription = subscribe(this@MvRxFragment2, subscriber)

    final override fun subscribeAll() = postInvalidate()

    private val job: Job by lazy { Job() }

    /**
     * The context holds only the Job and no dispatcher, so launch uses Dispatchers.Default unless
     * a dispatcher, such as lifecycleAwareDispatcher, is given.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    /**
     * Built on first read and reused for the life of the fragment.
     */
    val lifecycleAwareDispatcher: MainCoroutineDispatcher by lazy {
        this.createLifecycleDispatcher()
    }

    @LayoutRes
    open fun getLayoutId() = R.layout.fragment_base

    /**
     * Set a global on success result callback
     */
    override fun setSuccessCallback(callback: ((requestCode: Int, perms: MutableList<String>?) -> Unit)?) {
        successCallback = callback
    }

    /**
     * Set a global on failure result callback
     */
    override fun setFailureCallback(callback: ((requestCode: Int, perms: MutableList<String>?) -> Unit)?) {
        failureCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the saved view models are back before the base class's
        // own onCreate work.
        with(mvrxViewModelStore) {
            restoreViewModels(this@MvRxFragment2, savedInstanceState)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only on recreation from saved state does a child report itself to an MvRxFragment2
        // parent. The default onChildAttached does nothing.
        if (savedInstanceState != null) {
            val parent = parentFragment
            if (parent is MvRxFragment2) {
                parent.onChildAttached(this)
            }
        }
    }

    protected open fun onChildAttached(fragment: Fragment) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewModelStore.saveViewModels(outState)
    }

    override fun onStart() {
        super.onStart()
        subscribeAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched in this scope. Coroutines launched after this point
        // start already cancelled.
        job.cancel()
    }

    final override fun createContentView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        // Final and always throwing, since this class builds its view in onCreateView from
        // getLayoutId.
        throw NotImplementedError()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsGranted(requestCode, perms)
        // Runs after the base handling. A null callback means nothing else happens.
        successCallback?.invoke(requestCode, perms)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
        super.onPermissionsDenied(requestCode, perms)
        failureCallback?.invoke(requestCode, perms)
    }

    override fun onSetup() {}

    final override fun shouldWrapContent() = false

    /**
     * Mutable holder for a state shown in the debug view.
     */
    data class Tuple(var state: Any)
}
