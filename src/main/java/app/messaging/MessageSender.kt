package app.messaging

import zendesk.conversationkit.android.model.Message

/**
 * Responsible for sending messages.
 */
interface MessageSender {

    /**
     * Sends a message with specified text.
     *
     * @param text the message to be sent.
     *
     * @return the resulting [Message].
     */
    suspend fun sendMessage(text: String): Message

    fun disconnect()

    fun reset()
}
