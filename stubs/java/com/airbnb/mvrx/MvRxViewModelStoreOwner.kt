// Stand-in for MvRx 0.7 (com.airbnb.android:mvrx): MvRxViewModelStoreOwner.
package com.airbnb.mvrx

interface MvRxViewModelStoreOwner {
    val mvrxViewModelStore: MvRxViewModelStore
}
