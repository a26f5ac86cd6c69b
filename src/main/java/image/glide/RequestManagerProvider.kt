/*
 * Chooses the Glide request manager for a supported host object by its runtime type, tying
 * requests to that host's lifecycle; any other object throws NullPointerException.
 */
package image.glide

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager as GlideRequests

object RequestManagerProvider {
fun getRequestManager(obj: Any): GlideRequests {
    // Branches are tried in order, and the first type the object matches picks the call.
    when (obj) {
        is Context -> {
            return Glide.with(obj) as GlideRequests
        }

        is Activity -> {
            return Glide.with(obj) as GlideRequests
        }

        is FragmentActivity -> {
            return Glide.with(obj) as GlideRequests
        }

        is Fragment -> {
            return Glide.with(obj) as GlideRequests
        }

        is android.app.Fragment -> return Glide.with(obj) as GlideRequests
        is View -> {
            return Glide.with(obj) as GlideRequests
        }

        else -> {
            throw NullPointerException("not support")
        }
    }
}
}
