package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reads the lazy owner only when the store is requested.
 */
internal fun viewModelStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = {
    ownerDelegate.value.viewModelStore
}
