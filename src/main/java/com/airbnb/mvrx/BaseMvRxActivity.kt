package com.airbnb.mvrx

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

/**
 * Activity that owns an [MvRxViewModelStore]: view models are restored before onCreate
 * and saved together with the instance state.
 */
abstract class BaseMvRxActivity : AppCompatActivity(), MvRxViewModelStoreOwner {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate so fragments it recreates from the saved state can find
        // their view models.
        mvrxViewModelStore.restoreViewModels(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvrxViewModelStore.saveViewModels(outState)
    }

    /**
     * Lazy, so viewModelStore is first read on use rather than while the activity is being
     * constructed.
     */
    private val mvrxViewModelStoreDelegate = lazy {
        MvRxViewModelStore(viewModelStore)
    }

    final override val mvrxViewModelStore: MvRxViewModelStore by mvrxViewModelStoreDelegate
}
