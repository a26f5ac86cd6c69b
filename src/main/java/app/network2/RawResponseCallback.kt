/*
 * Bridges a Retrofit callback to a suspended coroutine: transport failures resume it with the
 * thrown error, while any response, successful or not, resumes it unwrapped.
 */
package app.network2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RawResponseCallback(val continuation: Continuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        continuation.resume(response);
    }
}
