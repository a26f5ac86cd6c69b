/*
 * Lets Coil load images from content URIs. The factory returns a fetcher only for the content
 * scheme, and the fetcher opens the URI through the content resolver. It wraps the stream in a
 * buffered Okio source tagged with the resolver's MIME type and a disk data source.
 */
package app.view

import android.content.Context
import android.net.Uri
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.request.Options
import okio.buffer
import okio.source

/**
 * Fetcher that reads `content` URIs through the content resolver.
 */
internal class ContentUriFetcher private constructor(context: Context, uri: Uri) : Fetcher {

    val context = context
    val uri = uri

    override suspend fun fetch(): FetchResult {
        // runCatching turns a thrown exception into null, so both a throw and a null stream end at
        // error(), which throws IllegalStateException with the URI in the message.
        val stream = runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()
                ?: error("Unable to open '$uri'.")

        return SourceResult(
            source = ImageSource(stream.source().buffer(), context),
            mimeType    = context.contentResolver.getType(uri),
            dataSource  = DataSource.DISK)
    }

    /**
     * Creates a [ContentUriFetcher] for URIs with the `content` scheme, and nothing
     * for any other URI.
     */
    internal class ContentUriFactory(context: Context) : Fetcher.Factory<Uri> {

        val context = context

        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            return if (data.scheme != "content") null else ContentUriFetcher(context, data)
        }
    }
}
