/*
 * Returns the view-model store of the lazily resolved owner, resolving the owner on first call.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
