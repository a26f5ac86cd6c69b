// Stands in for zendesk.android.Zendesk, the entry point of the Zendesk messaging SDK, which is not
// published on a reachable repository. Support chat is not rebuilt: its screen only tells the user
// that online support is unavailable, and conversation tags are dropped.
package zendesk.android

import android.content.Context
import android.widget.Toast
import messaging.MessagingProvider

class Zendesk private constructor(@JvmField val messaging: MessagingProvider) {

    companion object {
        val instance: Zendesk by lazy { Zendesk(UnavailableMessaging) }
    }

    private object UnavailableMessaging : MessagingProvider {
        override fun showMessaging(context: Context) {
            Toast.makeText(context, "Online support is not available in this version.", Toast.LENGTH_LONG).show()
        }

        override fun setConversationTags(tags: List<String>?) {
        }
    }
}
