/*
 * When the test-server flag is on, a request URL containing the ServerOrigin /rec/ path is
 * rewritten to the /rec-uat/ path before the request is sent; otherwise the URL is unchanged.
 */
package app.network.interceptor

import com.zenlero.nicebuild.android.nicebuild.common.network.ServerOrigin

import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TestServerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val requestBuilder = oldRequest.newBuilder()
        val url = oldRequest.url.toString()
        val newUrl = when  {
            // replace rewrites every occurrence in the URL, not only the first.
            TestServerHelper.getInstance().testServerEnabled && url.contains("${ServerOrigin.get()}/rec/") ->
                url.replace("${ServerOrigin.get()}/rec/", " ${ServerOrigin.get()}/rec-uat/")
            else -> url
        }

        val newRequest: Request = requestBuilder.url(newUrl).build()
        return chain.proceed(newRequest)
    }
}
