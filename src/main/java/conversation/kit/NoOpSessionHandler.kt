package conversation.kit

import app.conversation.ConversationTagger
import util.TimeZoneHolder
import zendesk.android.internal.ZendeskError

/**
 * Implementation of [ConversationTagger] that does nothing if the SDK is not initialized
 */
object NoOpSessionHandler : ConversationTagger {
    /**
     * Tags are dropped and the call returns normally, so callers get no sign of failure.
     */
    override suspend fun addTags(tags: List<String>) {
        // Reads the error message and the log time zone; nothing is written.
        ZendeskError.NotInitialized.message
        TimeZoneHolder.timeZone
    }
}
