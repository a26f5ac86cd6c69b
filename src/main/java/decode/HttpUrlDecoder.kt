package decode

import coil.request.Options
import okhttp3.HttpUrl

/** A [Decoder] that converts an [okhttp3.HttpUrl] into a [String]. */
class HttpUrlDecoder : Decoder<HttpUrl, String> {

    override fun decode(source: HttpUrl, options: Options): String {
        // HttpUrl.toString gives the full encoded URL and never returns null.
        return source.toString()
    }
}
