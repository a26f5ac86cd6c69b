package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.ViewModelStores
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Passes the lazy owner itself, leaving its resolution to viewModelStoreOf.
 */
internal fun viewModelStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
    ViewModelStores.viewModelStoreOf(ownerDelegate, "owner.viewModelStore")
}
