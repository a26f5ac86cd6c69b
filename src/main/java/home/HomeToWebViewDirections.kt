/*
 * Navigation action from the home screen to the web view screen, passing one WebViewUrl under
 * "url" as a Parcelable or a Serializable.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.webview.WebViewUrl
import java.io.Serializable

data class HomeToWebViewDirections(val url: WebViewUrl) : NavDirections {
    override val actionId: Int
        get() = R.id.action_homeFragment_to_webViewFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // When WebViewUrl implements Parcelable, that branch always wins, even if it also
            // implements Serializable.
            if (Parcelable::class.java.isAssignableFrom(WebViewUrl::class.java)) {
                result.putParcelable("url", this.url as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(WebViewUrl::class.java)) {
                    result.putSerializable("url", this.url as Serializable)
                } else {
                    // Reading arguments fails here if WebViewUrl implements neither interface.
                    throw UnsupportedOperationException(WebViewUrl::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            return result
        }

    override fun toString(): String = "ActionHomeFragmentToWebViewFragment(url=$url)"
}
