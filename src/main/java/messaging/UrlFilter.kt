package messaging

import zendesk.android.messaging.UrlSource

/**
 *  Override this class to allow or disallow opening urls.
 *  One way of using it -- leave base class as is, allowing all urls to be opened, but override based on conditions
 *  that depend on the url string. If some of the urls need to be handled natively by the app, or if some urls only
 *  have to be opened by the chat window, the logic to accomplish that should be within the condition where the url
 *  should be filtered out.
 */

open class UrlFilter {

    /**
     * Default allows every url from every source; an override returning false keeps that url from
     * being opened.
     */
    open fun shouldHandleUrl(url: String, urlSource: UrlSource): Boolean {
        return true
    }

}
