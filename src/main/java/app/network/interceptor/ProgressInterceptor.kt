/*
 * Wraps each response body in a ProgressResponseBody, paired with the listener stored in listeners
 * under that response's request URL, or with null when none is stored.
 */
package app.network.interceptor

import download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response
import app.progress.ProgressListener

class ProgressInterceptor : Interceptor {

    @JvmField
    var listeners: MutableMap<String, ProgressListener> = LinkedHashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // The lookup uses the exact string form of the response's own request URL, so keys must be
        // stored in that same form.
        val url = originalResponse.request.url.toUrl().toString()

        val listener = listeners[url]
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(originalResponse.body!!, listener))
            .build()
    }
}
