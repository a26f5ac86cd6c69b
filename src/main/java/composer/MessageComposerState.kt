/*
 * Immutable settings for a message composer whose defaults leave it enabled and visible, with no
 * length cap and empty text.
 */
package composer

import android.view.View

data class MessageComposerState(
    val enabled: Boolean = true,
    val cameraSupported: Boolean = true,
    val gallerySupported: Boolean = true,
    val showAttachment: Boolean = false,
    val visibility: Int = View.VISIBLE,
    val inputMaxLength: Int = Int.MAX_VALUE,
    val sendButtonColor: Int? = null,
    val attachButtonColor: Int? = null,
    val composerText: String = "",
) {
}
