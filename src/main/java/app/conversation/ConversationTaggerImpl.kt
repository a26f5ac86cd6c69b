/*
 * Implements ConversationTagger by wrapping the given tags in an AddConversationTags action and
 * passing it to the store's a method.
 */
package app.conversation

import app.sdk.action.Action
import zendesk.conversationkit.android.internal.ConversationKitStore

internal class ConversationTaggerImpl(private val store: ConversationKitStore) : ConversationTagger {
    override suspend fun addTags(tags: List<String>) {
        store.a(Action.AddConversationTags(tags))
    }
}
