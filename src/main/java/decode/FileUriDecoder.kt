package decode

import android.net.Uri
import coil.request.Options
import util.isAssetUri
import java.io.File

/**
 * A [Decoder] that handles [Uri]s with a 'file' scheme.
 *
 * Note: Any [Uri]s with the same scheme that point to Android assets (for e.g.,
 * 'file:///android_asset/example.png`) are not handled and will return 'null'.
 */
class FileUriDecoder : Decoder<Uri, File?> {

    override fun decode(source: Uri, options: Options): File? {
        if (source.isAssetUri()) return null
        // A null scheme is accepted, so a bare path like /sdcard/a.png still decodes.
        if (source.scheme != null && source.scheme != "file") return null
        val path = source.path.orEmpty()
        // Relative paths and a lone "/" with no segments are rejected.
        if (!path.startsWith("/") || source.pathSegments.firstOrNull() == null) return null
        return File(source.path!!)
    }
}
