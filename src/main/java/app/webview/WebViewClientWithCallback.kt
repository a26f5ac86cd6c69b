/*
 * Each page load reports Started, then Finished, to callback after the base class has run. Each
 * navigation request is checked by scheme: false keeps web pages in the WebView, and true follows
 * an attempted ACTION_VIEW intent for anything else.
 */
package app.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports page start and finish to [callback]. Web links load in the WebView; other schemes
 * (mailto:, tel: …) are handed to the app that handles them, started from [activity].
 */
class WebViewClientWithCallback(
    private val activity: Activity,
    private val callback: (WebViewState) -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        callback(WebViewState.Started)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callback(WebViewState.Finished)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load the request itself; a missing request or URI also
        // gets that default.
        val uri = request?.url ?: return false
        // The match is case-sensitive, so a scheme written as HTTPS takes the external-app path.
        if (uri.scheme == "http" || uri.scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No app handles this scheme; the page stays as it is.
        }
        return true
    }
}
