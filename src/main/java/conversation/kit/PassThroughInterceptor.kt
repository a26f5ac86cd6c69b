/*
 * Forwards each request down the OkHttp chain unchanged and returns its response.
 */
package conversation.kit

import okhttp3.Interceptor
import okhttp3.Response

class PassThroughInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
