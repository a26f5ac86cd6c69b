/*
 * Returns the lazily resolved owner's view model store; the owner is resolved only when invoked.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PlayAudioFragmentViewModelStore(
	private val ownerDelegate : Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore
{
	override fun invoke() : ViewModelStore
	{
		return ownerDelegate.value.viewModelStore
	}
		
}
