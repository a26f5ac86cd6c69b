/*
 * Rewrites a name-based android.resource URI into one holding the numeric resource ID, looked up
 * in the authority package's resources.
 */
package decode

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * A [Decoder] that resolves resource URIs (`android.resource://package/type/name`)
 * into ID-based `android.resource://` [Uri]s.
 */
class ResourceUriDecoder : Decoder<Uri, Uri?> {

    override fun decode(source: Uri, options: Options): Uri? {
        if (source.scheme != "android.resource") return null
        val authority = source.authority
        // Needs exactly type and name segments, as in pkg/drawable/icon; other shapes give null.
        if (authority.isNullOrBlank() || source.pathSegments.size != 2) return null
        val packageManager = options.context.packageManager
        val resourcesRes = packageManager.getResourcesForApplication(authority)
        val id = resourcesRes.getIdentifier(source.pathSegments[1], source.pathSegments[0], authority)
        // An unknown name yields ID 0, which throws rather than returning null.
        check(id != 0) { "Invalid android.resource URI: $source" }
        return "android.resource://$authority/$id".toUri()
    }
}
