package coroutine

/**
 * Context element that wraps continuations.
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
  /**
   * Key for [ContinuationInterceptor] instance in the coroutine context.
   */
  public object Key : CoroutineContext.Key<ContinuationInterceptor>

  /**
   * Returns a wrapper continuation for the given [continuation].
   */
  public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

  /**
   * Releases a continuation that was returned by [interceptContinuation].
   */
  public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
