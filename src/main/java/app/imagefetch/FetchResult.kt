/*
 * Holds the outcome of an image fetch as a FetchState: the image source, an optional MIME type and
 * the data source, with value equality over all three.
 */
package app.imagefetch

import app.imagesource.ImageSource
import coil.decode.DataSource

internal class FetchResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource
) : FetchState() {
    override fun equals(other: Any?) = this === other ||
            other is FetchResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource

    /**
     * A null mimeType contributes 0 to the hash.
     */
    override fun hashCode() = (source.hashCode() * 31 + mimeType.hashCode()) * 31 + dataSource.hashCode()
}
