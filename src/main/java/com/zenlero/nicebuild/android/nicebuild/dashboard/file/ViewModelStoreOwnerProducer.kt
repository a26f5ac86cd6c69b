/*
 * Returns a new lambda that calls the given producer again on each invocation.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelStoreOwnerProducer(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner = {
    ownerProducer()
}
