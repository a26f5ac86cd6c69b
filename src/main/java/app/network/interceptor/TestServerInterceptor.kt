package app.network.interceptor

import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TestServerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val requestBuilder = oldRequest.newBuilder()
        val url = oldRequest.url.toString()
        // With the test server on, the production rec/ prefix is swapped for rec-uat/. All other
        // URLs pass through unchanged.
        val newUrl = when  {
            TestServerHelper.getInstance().testServerEnabled && url.contains("https://api.service.example/rec/") ->
                url.replace("https://api.service.example/rec/", " https://api.service.example/rec-uat/")
            else -> url
        }

        val newRequest: Request = requestBuilder.url(newUrl).build()
        return chain.proceed(newRequest)
    }
}
