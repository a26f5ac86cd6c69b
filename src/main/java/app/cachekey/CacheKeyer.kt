package app.cachekey

/**
 * Maps a value to the string used to look up its cached result.
 */
interface CacheKeyer<T : Any> {

    /** Generate a unique cache key for [data]. */
    fun buildKey(data: T, options: coil.request.Options): String
}
