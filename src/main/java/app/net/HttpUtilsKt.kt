/*
 * Helpers for the HTTP layer: registering several interceptors at once, building an Authorization
 * header, turning a result into a value or exception, and locating a segment in a byte string.
 */
package app.net

import app.result.ConversationResult
import app.user.mapping.Credential
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.SegmentedByteString
import zendesk.conversationkit.android.model.User

internal fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder =
    apply { interceptors.forEach(::addInterceptor) }

/**
 * Basic credentials encode a with the password through OkHttp's Credentials.basic, and any other
 * credential yields an empty header.
 */
internal val User.authorizationHeader: String
    get() = when (val credential = b()) {
        is Credential.BearerCredential -> "Bearer ${credential.token}"
        is Credential.BasicCredential -> Credentials.basic(a, credential.password)
        else -> ""
    }

/**
 * A failure is rethrown as its error, so callers use exceptions instead of branching.
 */
internal fun <T> ConversationResult<T>.unwrap(): T = when (this) {
    is ConversationResult.Success -> value
    is ConversationResult.Failure -> throw error
}

// Binary search of the segment directory for the segment that holds the byte at [pos].
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val directory = directory
    // Directory entries are cumulative segment end offsets, e.g. segments of 3 and 5 bytes give
    // [3, 8], and pos 3 searches key 4.
    val key = pos + 1
    var low = 0
    var high = segments.size - 1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        when {
            midValue < key -> low = mid + 1
            midValue > key -> high = mid - 1
            else -> return mid
        }
    }
    val index = -low - 1
    // -low-1 is negative for every low ≥ 0, so inv() returns low; in the example low ends at 1.
    return if (index < 0) index.inv() else index
}
