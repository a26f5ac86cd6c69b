/*
 * Declares one suspending call, bound by annotations to the /frontendevents/pca path, that takes a
 * client id and a proactive message analytics event.
 */
package app.network.frontendevents

import sg.a_2
import sg.o_2
import sg.t_2
import zendesk.android.internal.frontendevents.analyticsevents.model.ProactiveMessageAnalyticsEvent

internal interface ProactiveMessageApi {

    @o_2("/frontendevents/pca")
    suspend fun sendProactiveMessageEvent(
        @t_2("client") clientId: String,
        @a_2 event: ProactiveMessageAnalyticsEvent
    ): Unit
}
