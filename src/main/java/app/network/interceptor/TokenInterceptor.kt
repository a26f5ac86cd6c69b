/*
 * Adds the stored access token to requests that already carry a non-empty NB-Authorization header,
 * and refreshes that token when needed. In guest mode the stored token is attached as it is.
 * Otherwise the token is refreshed before sending once 55 minutes have passed since it was saved,
 * or after a failed first response. Each refresh posts the stored refresh token through the same
 * chain, saves the new token with the current time and retries the request once. Requests without
 * the header pass through unchanged.
 */
package app.network.interceptor

import com.zenlero.nicebuild.android.nicebuild.common.network.ServerOrigin

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.exception.TokenInvalidException
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.common.util.TestServerHelper
import com.google.gson.internal.LinkedTreeMap
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import app.sync.actions.JsonUtils

class TokenInterceptor(private val baseUrl: String?, val path: String?) : Interceptor {

    private fun addAuthHeader(token: String, request: Request): Request {
        // Sets NB-Authorization to the token and keeps every other header on the
        // request.
        val builder: Headers = request.headers.newBuilder().set("NB-Authorization", token).build()
        return request.newBuilder().headers(builder).build()
    }

    /**
     * Sends the refresh call through the rest of the chain, so later interceptors also apply to
     * it. A non-2xx reply clears the saved access token and its timestamp and throws
     * TokenInvalidException out of intercept.
     */
    private fun refreshToken(chain: Interceptor.Chain): String {
        val request = chain.request()
        var refreshTokenUrl = baseUrl + path
        // With the test server on, the refresh URL is built from ServerOrigin and the rec-uat path
        // instead of baseUrl.
        if (TestServerHelper.getInstance().testServerEnabled) refreshTokenUrl = " ${ServerOrigin.get()}/rec-uat/$path"
        val newRequest = request.newBuilder().removeHeader("NB-Authorization").url(refreshTokenUrl)
        val formBody = FormBody.Builder()
        formBody.add("refreshToken", PreferencesUtil.getInstance().getString("refreshToken_key"))
        val refreshRequest: Request = newRequest.post(formBody.build()).build()
        val response = chain.proceed(refreshRequest)
        val responseBody = response.body
        val responseStr = responseBody!!.string()
        if (!response.isSuccessful) {
            PreferencesUtil.getInstance().removeKeys("accessToken_key", "accessToken_timestamp_key")
            throw TokenInvalidException()
        } else {
            Logger2.debug("重新获取 Token 成功")
            val actionResponse = JsonUtils.gson!!.fromJson(responseStr, ApiResponse::class.java)
            // Expects data to be a string map holding token; a missing token yields an empty
            // string, which is then saved and sent.
            val data = actionResponse.data as LinkedTreeMap<String, String>
            return data["token"] ?: ""
        }
    }

    /**
     * The saved timestamp is what intercept compares against the 55-minute window.
     */
    private fun saveAccessToken(accessToken: String) {
        PreferencesUtil.getInstance().putString("accessToken_key", accessToken)
        PreferencesUtil.getInstance().store.encode("accessToken_timestamp_key", System.currentTimeMillis())
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //  确定接口是否需要鉴权
        val priorToken = request.headers["NB-Authorization"]
        if (!priorToken.isNullOrEmpty()) {
            Logger2.debug("需要 token")

            // 直接取本地的 accessToken 获取服务器信息
            if (GuestModeHelper.getInstance().guestMode) {
                return chain.proceed(addAuthHeader(
                        PreferencesUtil.getInstance().getString("accessToken_key"),
                        request
                    )
                )
            }

            val accessToken = PreferencesUtil.getInstance().getString("accessToken_key")
            val refreshToken = PreferencesUtil.getInstance().getString("refreshToken_key")
            val start = PreferencesUtil.getInstance().getLong("accessToken_timestamp_key")
            // 间隔的时间 单位毫秒
            val d: Long = 55 * 60 * 1000

            if (System.currentTimeMillis() - start >= d) {
                Logger2.debug("accessToken 已经失效需要重新获取")

                val newAccessToken = refreshToken(chain)
                saveAccessToken(newAccessToken)
                return chain.proceed(addAuthHeader(newAccessToken, request))
            }

            // 执行主请求
            val originalResponse = chain.proceed(addAuthHeader(accessToken, request))
            // Any non-2xx status, not only 401, triggers one refresh and retry, and the retried
            // response is returned whatever its status.
            if (!originalResponse.isSuccessful) {
                Logger2.debug("主请求失败，尝试刷新 accessToken ")
                //  关闭失败的响应，释放资源
                originalResponse.close()

                val newAccessToken = refreshToken(chain)
                saveAccessToken(newAccessToken)
                return chain.proceed(addAuthHeader(newAccessToken, request))
            }
            return originalResponse
        }

        return chain.proceed(request)
    }
}
