/*
 * Defines the closed set of actions as values: singleton objects for requests that need no
 * arguments, and data classes that carry what an action needs, such as a conversation id, a JWT, a
 * push token, a message or a connection status. Because Action is sealed, a `when` over it can be
 * exhaustive within this module. The data classes compare by their fields, so two actions with
 * equal fields are equal.
 */
package app.sdk.action

import app.user.mapping.ActivityEvent
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.model.ActivityData
import zendesk.conversationkit.android.model.Message
import zendesk.conversationkit.android.model.ProactiveMessage
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.UserMerge
import zendesk.conversationkit.android.model.VisitType

internal sealed class Action {

    object Connect : Action()

    object Disconnect : Action()

    data class LoginUser(val jwt: String) : Action()

    object Logout : Action()

    object ResetUser : Action()

    object ResetSession : Action()

    /**
     * proactiveMessageId defaults to null, so `CreateUser()` is a valid action with no proactive
     * message attached.
     */
    data class CreateUser(val proactiveMessageId: Int? = null) : Action()

    data class CreateConversation(val proactiveMessageId: Int? = null) : Action()

    data class GetConversation(val conversationId: String) : Action()

    data class UpdateConversation(val metadata: Map<String, Any>?, val conversationId: String) : Action()

    data class RefreshConversation(val conversationId: String) : Action()

    data class PrepareMessage(val message: Message, val conversationId: String) : Action()

    data class SendMessage(val message: Message, val conversationId: String) : Action()

    data class PreparePushToken(val pushToken: String) : Action()

    internal data class UpdatePushToken(val pushToken: String) : Action()

    data class SendActivityData(val activityData: ActivityData, val conversationId: String) : Action()

    data class ActivityEventReceived(val activityEvent: ActivityEvent) : Action()

    data class UpdateAppUserLocale(val deviceLocale: String) : Action()

    data class PersistedUserRetrieve(val user: User) : Action()

    data class ConversationAdded(val conversationId: String) : Action()

    data class ConversationRemoved(val conversationId: String) : Action()

    data class GetConversations(val offset: Int) : Action()

    object ClearConversations : Action()

    /**
     * Realtime and network status are separate subclasses wrapping the same ConnectionStatus type,
     * so a handler can tell the two sources apart by type alone.
     */
    data class RealtimeConnectionStatusUpdate(
        val connectionStatus: ConnectionStatus
    ) : Action()

    data class NetworkConnectionStatusUpdate(
      val connectionStatus: ConnectionStatus
    ) : Action()

    data class MessageReceived(
        val conversationId: String,
        val message: Message
    ) : Action()

    /**
     * beforeTimestamp is a Double, so the boundary can carry fractional time values.
     */
    data class LoadMoreMessages(val conversationId: String, val beforeTimestamp: Double) : Action()

    data class SetVisitType(val visitType: VisitType) : Action()

    data class AddConversationTags(val tags: List<String>) : Action()

    data class AddProactiveMessage(val proactiveMessage: ProactiveMessage) : Action()

    data class GetProactiveMessage(val proactiveMessageId: Int) : Action()

    data class ClearProactiveMessage(val proactiveMessageId: Int) : Action()

    /**
     * proactiveMessageId is nullable here, unlike GetProactiveMessage and ClearProactiveMessage,
     * which require one.
     */
    data class ProactiveMessageReferral(val conversationId: String, val proactiveMessageId: Int?) : Action()

    // Carries no fields; every instance is equal to every other.
    class AddConversationFields() : Action() {
        // Reference identity is a shortcut; any other AddConversationFields instance also returns
        // true.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is AddConversationFields
        }

        override fun hashCode(): Int {
            // Hashing the class object gives every instance the same hash, which keeps hashCode
            // consistent with equals.
            return AddConversationFields::class.hashCode()
        }

        // Written in data-class style, so it reads like the toString of the data-class siblings.
        override fun toString(): String = "AddConversationFields(fields=null)"
    }

    data class UserMergeReceived(val data: UserMerge) : Action()
}
