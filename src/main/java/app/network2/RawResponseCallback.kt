package app.network2

import coroutine.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RawResponseCallback(val continuation: Continuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    /**
     * Resumes with the whole response, success or not; only onFailure resumes with an exception.
     */
    override fun onResponse(call: ApiCall<Any?>, response: Response2<Any?>) {
        continuation.resume(response);
    }
}
