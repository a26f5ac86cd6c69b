/*
 * Continuation contract: a context and a single Result-based resume entry point.
 */
package coroutine

interface Continuation<in T> {
  val context: CoroutineContext
  fun resumeWith(result: kotlin.Result<T>)
}
