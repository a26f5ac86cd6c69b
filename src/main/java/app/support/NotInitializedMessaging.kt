/*
 * A MessagingProvider whose methods read the NotInitialized message and the held time zone,
 * discard both results, set no tags and show nothing.
 */
package app.support

import android.content.Context
import messaging.MessagingProvider
import time.TimeZoneHolder
import zendesk.android.internal.ZendeskError

object NotInitializedMessaging : MessagingProvider {
    // Nothing is done while the SDK is not initialized.
    override fun setConversationTags(tags: List<String>) {
        ZendeskError.NotInitialized.message
        TimeZoneHolder.timeZone
    }

    override fun showMessaging(context: Context) {
        ZendeskError.NotInitialized.message
        TimeZoneHolder.timeZone
    }
}
