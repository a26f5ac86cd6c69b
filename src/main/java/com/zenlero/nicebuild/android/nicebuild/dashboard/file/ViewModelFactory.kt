/*
 * Chooses the ViewModel factory: the owner's default factory when the owner has one, otherwise the
 * fragment's default factory. Reading ownerDelegate.value initializes the lazy owner at that
 * point.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelFactory(
    thisViewModels: Fragment,
    ownerDelegate: Lazy<ViewModelStoreOwner>
): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    ?: thisViewModels.defaultViewModelProviderFactory
