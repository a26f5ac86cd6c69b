/*
 * Lets a single request override the chain's connect, read and write timeouts with
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers given in seconds. Headers that are
 * absent or empty keep the chain's current values.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // 获取默认的全局超时时间
        val defaultConnectTimeout = chain.connectTimeoutMillis()
        val defaultReadTimeout = chain.readTimeoutMillis()
        val defaultWriteTimeout = chain.writeTimeoutMillis()

        val request: Request = chain.request()

        // 从请求头中获取自定义超时时间，如果没有则使用默认值
        val connectTimeout: String? = request.header("CONNECT_TIMEOUT")
        val readTimeout: String? = request.header("READ_TIMEOUT")
        val writeTimeout: String? = request.header("WRITE_TIMEOUT")

        // 请求头中的超时时间单位为秒，统一换算为毫秒
        val finalConnectTimeout = if (connectTimeout.isNullOrEmpty()) defaultConnectTimeout else connectTimeout.toInt() * 1000
        val finalReadTimeout = if (readTimeout.isNullOrEmpty()) defaultReadTimeout else readTimeout.toInt() * 1000
        val finalWriteTimeout = if (writeTimeout.isNullOrEmpty()) defaultWriteTimeout else writeTimeout.toInt() * 1000

        // 使用 withXxxTimeout 设置超时时间
        return chain
            .withConnectTimeout(finalConnectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(finalReadTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(finalWriteTimeout, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
