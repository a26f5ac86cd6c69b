/*
 * Keys a Uri by its string form; android.resource Uris also get the uiMode night bits appended, so
 * the day and night variants of one resource cache separately.
 */
package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriCacheKeyer : CacheKeyer<Uri> {

    override fun buildKey(data: Uri, options: coil.request.Options): String {
        return when (data.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> data.toString() + "-" + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            else -> data.toString()
        }
    }
}
