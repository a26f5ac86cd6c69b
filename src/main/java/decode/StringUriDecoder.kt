package decode

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/** A [Decoder] that converts [String]s into [Uri]s.  */
class StringUriDecoder : Decoder<String, Uri> {

    override fun decode(source: String, options: Options): Uri {
        // toUri parses without validation, so malformed strings still yield a Uri.
        return source.toUri()
    }
}
