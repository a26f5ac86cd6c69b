/*
 * A MessagingProvider whose methods read the SdkNotEnabled message and the held time zone, discard
 * both, set no tags and show nothing.
 */
package app.support

import android.content.Context
import messaging.MessagingProvider
import time.TimeZoneHolder
import zendesk.android.internal.ZendeskError

object NoOpMessaging: MessagingProvider {
    // Nothing is done while the SDK is not enabled.
    override fun setConversationTags(tags: List<String>) {
        ZendeskError.SdkNotEnabled.message
        TimeZoneHolder.timeZone
    }

    override fun showMessaging(context: Context) {
        ZendeskError.SdkNotEnabled.message
        TimeZoneHolder.timeZone
    }
}
