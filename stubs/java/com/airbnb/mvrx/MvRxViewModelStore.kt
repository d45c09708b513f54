// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): MvRxViewModelStore, saving view models' persisted state and restoring them.
package com.airbnb.mvrx

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStore
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import java.io.Serializable

/** Wraps an Android ViewModelStore; lets view models outlive process death through the saved state. */
class MvRxViewModelStore(private val viewModelStore: ViewModelStore) {
    /** The args each view model was created with, by key, saved with it. */
    private val argsByKey = HashMap<String, Any?>()

    /** The store's view models by key (ViewModelStore keeps them in its private mMap). */
    @Suppress("UNCHECKED_CAST")
    private val map: HashMap<String, ViewModel>
        get() = ViewModelStore::class.java.getDeclaredField("mMap").let {
            it.isAccessible = true
            it.get(viewModelStore) as HashMap<String, ViewModel>
        }

    /** Records the args an activity view model is created with, for when it is restored. */
    fun _saveActivityViewModelArgs(key: String, args: Any?) {
        argsByKey[key] = args
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <VM : ViewModel> get(key: String, viewModelClass: Class<out VM>, args: Any?, create: () -> VM): VM {
        if (!argsByKey.containsKey(key)) argsByKey[key] = args
        return ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
        }).get(key, viewModelClass as Class<VM>)
    }

    /** Writes each view model's class, args and @PersistState values to the outState. */
    fun saveViewModels(outState: Bundle) {
        val all = Bundle()
        map.forEach { (key, viewModel) ->
            if (viewModel !is BaseMvRxViewModel<*>) return@forEach
            val entry = Bundle()
            entry.putString(KEY_CLASS, viewModel.javaClass.name)
            entry.putString(KEY_STATE_CLASS, viewModel.state.javaClass.name)
            entry.putBundle(KEY_STATE, PersistStates.persist(viewModel.state))
            putValue(entry, KEY_ARGS, argsByKey[key])
            all.putBundle(key, entry)
        }
        outState.putBundle(KEY_SAVED, all)
    }

    /** Re-creates the view models a saved state holds that this store does not have yet. */
    fun restoreViewModels(host: Any, savedInstanceState: Bundle?) {
        val all = savedInstanceState?.getBundle(KEY_SAVED) ?: return
        val current = map
        all.keySet().forEach { key ->
            if (current.containsKey(key)) return@forEach
            val entry = all.getBundle(key) ?: return@forEach
            val viewModelClass = Class.forName(entry.getString(KEY_CLASS)) as Class<*>
            val stateClass = Class.forName(entry.getString(KEY_STATE_CLASS)) as Class<*>
            val args = entry.get(KEY_ARGS)
            val context = when (host) {
                is Fragment -> FragmentViewModelContext(host.requireActivity(), args, host)
                is FragmentActivity -> ActivityViewModelContext(host, args)
                else -> throw IllegalArgumentException("$host is neither a Fragment nor a FragmentActivity")
            }
            val persisted = entry.getBundle(KEY_STATE) ?: Bundle()
            @Suppress("UNCHECKED_CAST")
            MvRxViewModelProvider.restore(
                viewModelClass as Class<BaseMvRxViewModel<MvRxState>>, stateClass as Class<MvRxState>,
                context, key, this
            ) { PersistStates.restore(persisted, it) }
        }
    }

    /** Args that a Bundle cannot hold are left out; the view model is then restored without args. */
    private fun putValue(bundle: Bundle, key: String, value: Any?) {
        when (value) {
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
        }
    }

    private companion object {
        const val KEY_SAVED = "mvrx:saved_viewmodels"
        const val KEY_CLASS = "class"
        const val KEY_STATE_CLASS = "state_class"
        const val KEY_STATE = "state"
        const val KEY_ARGS = "args"
    }
}
