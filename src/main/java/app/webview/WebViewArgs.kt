/*
 * Rebuilds WebViewArgs from a navigation Bundle and throws IllegalArgumentException when url is
 * absent or null, so every instance holds a WebViewUrl.
 */
package app.webview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl

/**
 * Arguments of webViewFragment: the page to show, passed under "url" as the graphs declare.
 */
data class WebViewArgs(
    val webViewUrl: WebViewUrl
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewArgs {
            // Set before reading so the bundle unparcels the app's WebViewUrl with the app's class
            // loader.
            bundle.classLoader = WebViewArgs::class.java.classLoader
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getSerializable("url") as WebViewUrl?
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return WebViewArgs(url)
        }
    }
}
