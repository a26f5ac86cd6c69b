/*
 * Declares one suspending operation that accepts a list of tag strings.
 */
package app.conversation

interface ConversationTagger {
    suspend fun addTags(tags: List<String>)
}
