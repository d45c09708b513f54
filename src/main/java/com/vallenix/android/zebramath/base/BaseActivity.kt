package com.vallenix.android.zebramath.base

import android.app.Activity
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.airbnb.mvrx.MvRxViewModelStore
import com.airbnb.mvrx.MvRxViewModelStoreOwner

abstract class BaseActivity :
    YtkActivity(),
    MvRxViewModelStoreOwner, CoroutineScope {
    // Created on first access from the activity's viewModelStore.
    final override val mvrxViewModelStore by lazy {
        MvRxViewModelStore(viewModelStore)
    }

    /**
     * The job is created on first use, so coroutineContext holds only this job and no dispatcher.
     */
    private val job by lazy {
        Job()
    }
    override val coroutineContext: CoroutineContext
        get() = job

    /**
     * Layout resource id. Subclasses give their layout under either this name or getLayoutId.
     */
    @LayoutRes
    override fun getLayoutResId(): Int = getLayoutId()

    @LayoutRes
    open fun getLayoutId(): Int = R.layout.activity_base

    /**
     * Simple name of the concrete activity class.
     */
    open fun getSimpleClassName(): String = javaClass.simpleName

    /** The page name the click and event logs use; by default the one getFrogPage gives. */
    open val pageName: String
        get() = getFrogPage()

    open fun getFrogPage(): String = getSimpleClassName()

    /** True once onDestroy has run. */
    open fun isActivityDestroyed(): Boolean = isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hand the saved state to the view model store before super.onCreate.
        mvrxViewModelStore.restoreViewModels(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pass the outgoing state to the view model store.
        mvrxViewModelStore.saveViewModels(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy(). If the job was never used before this point, it is
        // created here.
        job.cancel()
    }

    companion object {

        /**
         * Sets this fragment's arguments to the extras of the intent that started the activity.
         */
        fun Fragment.attachArguments(activity: Activity): Fragment = apply {
            // This replaces any existing arguments. They become null when the intent carries no
            // extras.
            arguments = activity.intent.extras
        }

        /** The same, with the fragment passed first. */
        @JvmName("attachArgumentsTo")
        fun attachArguments(fragment: Fragment, activity: Activity): Fragment = fragment.attachArguments(activity)

        /**
         * 简化 arguments 获取
         * 调用: val id by argumentOf<String>("id")
         */
        inline fun <reified T : Any> Activity.argumentOf(name: String): Lazy<T?> {
            // NONE skips locking, so read this on one thread. The value is read once on first
            // access and cached, and a missing key gives null. A value of another type throws
            // ClassCastException on that first read.
            return lazy(LazyThreadSafetyMode.NONE) {
                intent?.extras?.get(name) as T?
            }
        }
    }
}
