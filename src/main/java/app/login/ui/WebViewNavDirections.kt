/*
 * Navigation request from the login screen to the web-view screen, carrying the page to open as a
 * serialized argument.
 */
package app.login.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl

/**
 * Login to web page; the page is passed as the "url" argument of webViewFragment.
 */
data class WebViewNavDirections(val url: WebViewUrl) : NavDirections {
    override val actionId: Int
        get() = R.id.action_loginFragment_to_webViewFragment

    /**
     * Each read builds a fresh Bundle, so changes made to a returned Bundle don't carry over to
     * the next read.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("url", url) }
}
