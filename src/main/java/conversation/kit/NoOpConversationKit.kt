/*
 * Stands in for the conversation service before the SDK is initialized. Lookups answer with a
 * ConversationResult.Error carrying ZendeskError.NotInitialized, commands return without effect,
 * getCurrentUser gives null and getUserId throws. Most error paths go through the private
 * sdkNotInitializedError helper, which calls sdkNotInitialized before building the error. The
 * object keeps no state, so its methods may be called in any order.
 */
package conversation.kit

import app.conversation.ConversationTagger
import conversation.service.ConversationEvent
import conversation.service.ConversationListener
import conversation.service.ConversationResult
import conversation.service.ConversationService
import util.TimeZoneHolder
import zendesk.android.internal.ZendeskError
import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.Conversation
import zendesk.conversationkit.android.model.ConversationsPagination
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.VisitType

/**
 *
 * ConversationKit implementation that does nothing if the SDK is not initialized
 */
object NoOpConversationKit : ConversationService {

    override suspend fun getConversation(conversationId: String): ConversationResult<Conversation> {
        return sdkNotInitializedError()
    }

    override suspend fun setPushToken(token: String) {
        sdkNotInitialized()
    }

    override suspend fun setVisitType(visitType: VisitType) {
        sdkNotInitialized()
    }

    /**
     * Builds the error directly, so sdkNotInitialized is skipped here and in getVisitType, though
     * callers receive the same error value.
     */
    override suspend fun getProactiveMessage(id: Int): ConversationResult<ProactiveMessage> {
        return ConversationResult.Error(
            ZendeskError.NotInitialized
        )
    }

    override suspend fun getVisitType(): ConversationResult<VisitType> {
        return ConversationResult.Error(
            ZendeskError.NotInitialized
        )
    }

    /**
     * This call is not suspending and has no result wrapper, so null is its only way to signal
     * that no user exists.
     */
    override fun getCurrentUser(): User? {
        return null
    }

    override suspend fun getConversationById(conversationId: Int?): ConversationResult<Conversation> {
        return sdkNotInitializedError()
    }

    override fun logEvent(event: ConversationEvent) {
        sdkNotInitialized()
    }

    override suspend fun getMessages(
        conversationId: String,
        offset: Double
    ): ConversationResult<List<Message>> {
        return sdkNotInitializedError()
    }

    override suspend fun updateConversation(
        conversationId: Int?,
        name: String
    ): ConversationResult<Conversation> {
        return sdkNotInitializedError()
    }

    override suspend fun markConversationRead(conversationId: Int) {
        sdkNotInitialized()
    }

    /**
     * The listener is not stored, so it will never be notified.
     */
    override fun addListener(listener: ConversationListener) {
        sdkNotInitialized()
    }

    override fun removeListener(listener: ConversationListener) {
        sdkNotInitialized()
    }

    /**
     * A plain String cannot carry an error result, so this throws ZendeskError.NotInitialized and
     * callers must catch it.
     */
    override suspend fun getUserId(): String {
        throw ZendeskError.NotInitialized
    }

    override suspend fun sendMessage(
        message: Message,
        conversationId: String?
    ): ConversationResult<Message> {
        return sdkNotInitializedError()
    }

    override suspend fun logoutUser() {
        sdkNotInitialized()
    }

    override suspend fun getConversations(offset: Int): ConversationResult<ConversationsPagination> {
        return sdkNotInitializedError()
    }

    override suspend fun dismissProactiveMessage(proactiveMessage: ProactiveMessage) {
        sdkNotInitialized()
    }

    override suspend fun getUser(userId: Int?): ConversationResult<User> {
        return sdkNotInitializedError()
    }

    /**
     * Returns the no-op tagger, so later addTags calls on it also do nothing.
     */
    override fun getConversationStorage(): ConversationTagger {
        sdkNotInitialized()
        return NoOpSessionHandler
    }

    override suspend fun resetSession() {
        sdkNotInitialized()
    }

    override suspend fun sendActivity(activityData: ActivityData, conversationId: String?) {
        sdkNotInitialized()
    }
}

/**
 * Generic over T so one helper serves every result type, such as Conversation or List<Message>;
 * each call builds a new Error.
 */
private fun <T> sdkNotInitializedError(): ConversationResult.Error<T> {
    sdkNotInitialized()
    return ConversationResult.Error<T>(ZendeskError.NotInitialized)
}

// Reads the error message and the log time zone; nothing is written.
private fun sdkNotInitialized() {
    ZendeskError.NotInitialized.message
    TimeZoneHolder.timeZone
}
