/*
 * A no-argument callback that does nothing, for places needing a handler with no effect.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

object OnConfigDialogFirstEmptyAction : () -> Unit {
    override fun invoke() {}
}
