package app.network2

import kotlin.coroutines.Continuation
import kotlin.KotlinNullPointerException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

/**
 * Resumes the continuation once per call, with the body or with an exception.
 */
class NullableBodyCallback(val continuation: Continuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Any non-2xx response resumes with an HttpException that wraps the response.
        if (response.isSuccessful()) {
            val body = response.body()
            if (body == null) {
                // A successful response with a null body is treated as an error. The Invocation tag
                // supplies the method name for the message, and !! throws if the tag is absent.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method()
                val e = KotlinNullPointerException(
                    "Response from " + method.getDeclaringClass().getName() + '.' + method.getName() + " was null but response body type was declared as non-null"
                )
                continuation.resumeWithException(e)
            } else {
                continuation.resume(body)
            }
        } else {
            continuation.resumeWithException(HttpException(response))
        }
    }
}
