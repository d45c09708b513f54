/*
 * Base fragment that ties MvRx view models, coroutines and permission results to the fragment
 * lifecycle. View models are restored from the saved bundle before super.onCreate runs, and they
 * are saved with the instance state. Every coroutine launched in this scope runs under one Job,
 * which is cancelled in onDestroy. Permission results go to the superclass first and then to any
 * callback that has been set. The view is inflated from getLayoutId, and onStart posts an
 * invalidate, which subclasses override to redraw.
 */
package com.vallenix.android.zebramath.base

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelStore
import com.zensazo.android.common.base.fragment.YtkFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import unnamed.PermissionCallbacks
import unnamed.R
import unnamed.VideoLogger

abstract class BaseFragment: YtkFragment(), MvRxView, PermissionCallbacks, CoroutineScope {

    /**
     * Wraps this fragment's own ViewModelStore and is created on first access.
     */
    final override val mvrxViewModelStore: MvRxViewModelStore by lazy { MvRxViewModelStore(viewModelStore) }

    /**
     * The view comes from onCreateView instead, so calling this throws.
     */
    final override fun createView(inflater: LayoutInflater?, group: ViewGroup?): View {
        throw NotImplementedError()
    }
    final override fun shouldWrapView(): Boolean = false

    private val job: Job by lazy { Job() }
    /**
     * The context holds only the Job and no dispatcher, so launched coroutines use the default
     * dispatcher unless one is passed, such as lifecycleAwareDispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    val lifecycleAwareDispatcher: MainCoroutineDispatcher by lazy { unnamed.lifecycleAwareDispatcher(this) }

    val simpleName: String = javaClass.simpleName

    /**
     * Each field holds at most one callback. Setting a new one replaces the old one, and null
     * clears it.
     */
    private var grantCallback: ((Int, List<String>?) -> Unit)? = null
    private var denyCallback: ((Int, List<String>?) -> Unit)? = null

    final override fun setPermissionGrantedCallback(callback: ((Int, List<String>?) -> Unit)?) {
        grantCallback = callback
    }

    final override fun setPermissionDeniedCallback(callback: ((Int, List<String>?) -> Unit)?) {
        denyCallback = callback
    }

    override fun onPermissionsGranted(i: Int, list: MutableList<String>?) {
        super.onPermissionsGranted(i, list)
        grantCallback?.invoke(i, list)
    }

    override fun onPermissionsDenied(i: Int, list: MutableList<String>?) {
        super.onPermissionsDenied(i, list)
        denyCallback?.invoke(i, list)
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return R.layout.fragment_base
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mvrxViewModelStore.restoreViewModels(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only on recreation from a saved bundle does a BaseFragment parent get told that this
        // child is attached.
        if (savedInstanceState != null) {
            parentFragment?.let {
                if (it is BaseFragment) it.onChildFragmentAttached(this)
            }
        }
    }

    open protected fun onChildFragmentAttached(fragment: Fragment) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewModelStore.saveViewModels(outState)
    }

    override fun onStart() {
        super.onStart()
        postInvalidate()
    }

    override fun onResume() {
        super.onResume()
        // Logs the show event only while the fragment is visible, so a hidden fragment that
        // resumes logs nothing.
        if (isVisible) {
            VideoLogger.logEvent(simpleName, "show")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Job stops all coroutines launched in this scope, and anything launched
        // afterwards is cancelled at once.
        job.cancel()
    }

    override fun invalidate() {

    }

    /**
     * A mutable box whose value is replaced in place, as DebugContentsUpdater does with the latest
     * state.
     */
    internal data class Tuple(var value: Any)

}
