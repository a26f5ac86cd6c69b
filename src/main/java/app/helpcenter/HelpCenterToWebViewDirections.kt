/*
 * Describes the navigation action from the help center screen to the web view screen, carrying one
 * WebViewUrl argument. Two instances with equal urls are equal and hash alike, while the action id
 * is the same fixed resource for every instance.
 */
package app.helpcenter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl
import java.io.Serializable

class HelpCenterToWebViewDirections(
    val url: WebViewUrl
) : NavDirections {
    override val actionId: Int = R.id.action_helpCenterFragment_to_webViewFragment

    /**
     * Builds a new Bundle on each read, keyed "url". It uses putParcelable if WebViewUrl
     * implements Parcelable, otherwise putSerializable, and throws UnsupportedOperationException
     * when it is neither.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(WebViewUrl::class.java)) {
                result.putParcelable("url", url as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WebViewUrl::class.java)) {
                result.putSerializable("url", url as Serializable)
            } else {
                throw UnsupportedOperationException(
                    WebViewUrl::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?) = this === other ||
            other is HelpCenterToWebViewDirections &&
            url == other.url

    override fun hashCode() = url.hashCode()

    override fun toString() = "ActionHelpCenterFragmentToWebViewFragment(url=$url)"
}
