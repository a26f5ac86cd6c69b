/*
 * Picks the view model factory, preferring the lazily resolved owner's default factory and falling
 * back to the fragment's own default factory.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PlayAudioFragmentViewModelFactory(
	private val thisViewModels : Fragment,
	private val ownerDelegate : Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory 
{
	// Reading ownerDelegate.value here resolves the owner on first invoke, not at construction.
	override fun invoke() : ViewModelProvider.Factory = ownerDelegate.value.let{ owner ->
		if (owner is HasDefaultViewModelProviderFactory)
			owner.defaultViewModelProviderFactory
		else
			thisViewModels.defaultViewModelProviderFactory
		}
}
