package messaging

import android.content.Context

/**
 * Provides the messaging experience.
 */
interface MessagingProvider {

    /**
     * Shows the messaging activity.
     */
    fun showMessaging(context: Context)

    /**
     * Sets the conversation tags.
     */
    fun setConversationTags(tags: List<String>?)

}
