/*
 * Calls the supplied producer on every invocation without caching its result.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
