package auth

import time.TimeZoneHolder
import java.util.Objects

/**
 * A simple class for storing Zendesk credentials.
 */
public class ZendeskCredentials private constructor(
    public val channelKey: String
)  {
    /**
     * Only channelKey takes part in equality and hashing.
     */
    override fun equals(other: Any?): Boolean =
        other is ZendeskCredentials && channelKey == other.channelKey

    override fun hashCode(): Int = Objects.hash(channelKey)

    override fun toString(): String = "ZendeskCredentials(channelKey='$channelKey')"

    public companion object {
        /**
         * Parses a Zendesk Credentials key from the given query [String]
         * Example:
         * ```
         * ?&channelKey=123Example%456Query=789key
         * ```
         */
        public fun fromQuery(
            uriQuery: String
        ): ZendeskCredentials? =
            uriQuery.split("&").mapNotNull {
                // Parts without "=" are skipped, so the leading "?" in "?&channelKey=a" is
                // dropped. The limit of 2 keeps later "=" in the value: "channelKey=a=b" gives
                // "a=b". For a repeated key the last one wins.
                when {
                    "=" in it -> it.split("=", limit = 2).let { (key, value) -> key to value }
                    else -> null
                }
            }.toMap()["channelKey"]?.let(::ZendeskCredentials) ?: run {
                // Reads the shared time zone before reporting that no key was found
                TimeZoneHolder.timeZone
                // A missing channelKey gives null.
                null
            }
    }
}
