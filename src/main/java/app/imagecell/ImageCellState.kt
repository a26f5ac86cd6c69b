/*
 * Immutable snapshot of what an image cell renders: image URIs, caption, pending and error flags,
 * optional actions, colours and direction.
 */
package app.imagecell

import android.net.Uri
import androidx.annotation.ColorInt
import app.action.ConversationAction
import zendesk.ui.android.conversation.imagecell.ImageCellDirection

/**
 * messageText and errorText default to an empty string, while every colour and actions default to
 * null.
 */
data class ImageCellState(
    val uri: Uri? = null,
    val localUri: Uri? = null,
    val imageType: String? = null,
    val messageText: String? = "",
    val isError: Boolean = false,
    val isPending: Boolean = false,
    val actions: List<ConversationAction>? = null,
    @ColorInt val textColor: Int? = null,
    @ColorInt val backgroundColor: Int? = null,
    @ColorInt val actionColor: Int? = null,
    @ColorInt val actionTextColor: Int? = null,
    val errorText: String? = "",
    val imageCellDirection: ImageCellDirection = ImageCellDirection.INBOUND_SINGLE,
)
