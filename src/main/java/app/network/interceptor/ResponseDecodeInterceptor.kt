/*
 * Reads each response body fully, decompresses a copy when Content-Encoding is gzip, and replaces
 * the body with the decoded text. When the request URL contains device/bindUser and the data field
 * is a JSON object, the email inside data is copied into errorMsg and data is removed. A body that
 * does not parse as JSON is passed on as the decoded text, and a body that declares zero length
 * keeps the original response.
 */
package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class ResponseDecodeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val uri = request.url.toString()
        var response = chain.proceed(request)
        val originalBody = response.body
        if (originalBody != null) {
            val contentLength = originalBody.contentLength()
            val bodySource = originalBody.source()
            // Buffers the whole body so the buffer can be cloned and read without consuming the
            // original source.
            bodySource.request(Long.MAX_VALUE)
            var bufferedSourceBuffer = bodySource.buffer
            if ("gzip".equals(
                    response.headers["Content-Encoding"],
                    ignoreCase = true
                )
            ) {
                // Decompresses a clone, so the original buffer stays intact, and swaps the local
                // buffer for the inflated bytes.
                GzipSource(bufferedSourceBuffer.clone()).use { gzippedBody ->
                    bufferedSourceBuffer = Buffer()
                    bufferedSourceBuffer.writeAll(gzippedBody)
                }
            }

            val contentType = originalBody.contentType()
            val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            // An unknown length (-1) still goes through this branch; only a declared empty body is
            // skipped.
            if (contentLength != 0L) {
                val content = bufferedSourceBuffer.clone().readString(charset)
                //  数据结构不统一的 单独处理
                var newResponseBody: JSONObject? = null
                try {
                    newResponseBody = JSONObject(content)
                    if (uri.contains("device/bindUser")) {
                        val jsonData = newResponseBody.opt("data")
                        if (jsonData is JSONObject) {
                            newResponseBody.put("errorMsg", jsonData.opt("email").toString())
                            newResponseBody.remove("data")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //  对结构进行重新封装然后返回

                val mediaType = response.body?.contentType()
                response = response.newBuilder().body((newResponseBody?.toString() ?: content).toResponseBody(mediaType)).build()
            }
        }
        return response
    }
}
