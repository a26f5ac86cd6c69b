package decode

import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * A [Decoder] that converts a resource ID into an `android.resource://` [Uri],
 * or returns null if the ID does not name a resource.
 */
class ResourceIdDecoder : Decoder<Int, Uri?> {

    override fun decode(source: Int, options: Options): Uri? {
        val context = options.context
        // getResourceEntryName throws for unknown IDs; that is turned into a null result instead.
        val exists = try {
            context.resources.getResourceEntryName(source) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
        if (!exists) return null
        return "android.resource://${context.packageName}/$source".toUri()
    }
}
