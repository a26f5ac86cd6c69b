/*
 * Picks the extras for building a ViewModel, in this order: the producer's result, then the
 * owner's default extras, then CreationExtras.Empty. The lazy owner is only read when no producer
 * is given.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal fun creationExtras(extrasProducer: (() -> CreationExtras)?, ownerDelegate: Lazy<ViewModelStoreOwner>) =
    extrasProducer
        ?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
