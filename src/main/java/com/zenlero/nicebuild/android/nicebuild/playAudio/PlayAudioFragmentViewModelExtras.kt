/*
 * Builds the CreationExtras for view model creation: the caller's producer result if non-null,
 * else the lazily resolved owner's default extras, else empty extras.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PlayAudioFragmentViewModelExtras(
	private val extrasProducer : (() -> CreationExtras?)?,
	private val ownerDelegate : Lazy<ViewModelStoreOwner>
) : () -> CreationExtras 
{
	override fun invoke() : CreationExtras
	{
		// A producer that is absent or returns null falls through to the owner lookup.
		extrasProducer?.invoke()?.let{ return it }
		
		val owner =	ownerDelegate.value
		var extras =
			if (owner is HasDefaultViewModelProviderFactory)
				owner.defaultViewModelCreationExtras
			else CreationExtras.Empty
			return extras
	}
}
