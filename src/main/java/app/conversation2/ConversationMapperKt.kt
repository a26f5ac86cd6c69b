/*
 * Converts REST transfer objects for conversations and participants into the SDK's model types,
 * and adds two colour helpers. toConversationResponse unpacks a response and passes its
 * conversation, message page, more-flag and metadata to toConversation. toConversation calls
 * toParticipant for each participant. Unknown or null type and status strings fall back to GROUP
 * and IDLE. Theme attribute resolution and alpha scaling do not depend on the mapping.
 */
package app.conversation2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import app.user.mapping.toMessage
import kotlin.math.roundToInt
import zendesk.conversationkit.android.internal.rest.model.ConversationDto
import zendesk.conversationkit.android.internal.rest.model.ConversationResponseDto
import zendesk.conversationkit.android.internal.rest.model.MessageDto
import zendesk.conversationkit.android.internal.rest.model.ParticipantDto
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationStatus
import zendesk.conversationkit.android.model.ConversationType
import zendesk.conversationkit.android.model.Participant
import zendesk.core.android.internal.toLocalDateTime

// Mask 30719 keeps every value of this conversation except the message list.
fun Conversation.withMappedMessages(): Conversation =
    Conversation.a(
        this, null, null, null, null, null, false, null, null, null, null, null,
        l.map { it.toMessage(this) }, false, null, null, 30719
    )

/**
 * A null c becomes 0, and d is converted to a local date-time.
 */
internal fun toParticipant(dto: ParticipantDto) =
    Participant(
        dto.a,
        dto.b_4,
        dto.c ?: 0,
        dto.d.toLocalDateTime(),
    )

/**
 * messages defaults to the conversation's own list but can be replaced by a separate page. The
 * current user's entry is the first participant whose b_4 equals currentUserId, or null when there
 * is no match or no list.
 */
internal fun toConversation(
    dto: ConversationDto,
    currentUserId: String,
    messages: List<MessageDto>? = dto.k,
    hasMore: Boolean = false,
    metadata: Map<String, Any>? = null,
) = Conversation(
    dto.a,
    dto.b_4,
    dto.c,
    dto.d,
    when (dto.e) {
        "personal" -> ConversationType.PERSONAL
        else -> ConversationType.GROUP
    },
    dto.f,
    dto.g ?: emptyList(),
    dto.h.toLocalDateTime(),
    dto.i,
    dto.j?.find { it.b_4 == currentUserId }?.let { toParticipant(it) },
    dto.j?.map { participant ->
        toParticipant(participant)
    } ?: emptyList(),
    messages?.map { it.toMessage() } ?: emptyList(),
    hasMore,
    when (dto.l) {
        "active" -> ConversationStatus.ACTIVE
        else -> ConversationStatus.IDLE
    },
    metadata
)

@ColorInt
internal fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int = TypedValue().run {
    // Passing true follows attribute references down to the final value, so data holds the colour
    // itself.
    theme.resolveAttribute(attr, this, true)
    data
}

/**
 * Multiplies the existing alpha and keeps RGB unchanged, e.g. opaque 255 at 0.5 gives 127.5,
 * rounded to 128.
 */
@ColorInt fun @receiver:ColorInt Int.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int =
    Color.argb(
        (Color.alpha(this) * alpha).roundToInt(), Color.red(this),
        Color.green(this), Color.blue(this)
    )

/**
 * A null c is treated as no further messages.
 */
internal fun ConversationResponseDto.toConversationResponse(currentUserId: String): Conversation {
    val appUser = d
    // The merged map is not used further.
    e + (appUser.a to appUser)
    return toConversation(
        dto = a,
        messages = b_4,
        hasMore = c ?: false,
        metadata = a.m,
        currentUserId = currentUserId,
    )
}
