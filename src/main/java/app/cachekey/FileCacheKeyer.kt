/*
 * Keys a file by its path, adding its last-modified time when includeModified is set, so an edited
 * file gets a new key.
 */
package app.cachekey

import java.io.File

class FileCacheKeyer(private val includeModified: Boolean) : CacheKeyer<File> {

    override fun buildKey(data: File, options: coil.request.Options): String {
        return if (includeModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
