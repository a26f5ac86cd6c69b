/*
 * Subtype key that keeps an unchecked cast function and resolves topKey by following nested
 * AbstractCoroutineContextKey bases to the root key.
 */
package coroutine

abstract class AbstractCoroutineContextKey<B : CoroutineContext.Element, E : B> public constructor(
  baseKey: CoroutineContext.Key<B>,
  safeCast: Function1<CoroutineContext.Element, E?>
) : CoroutineContext.Key<E> {

  @Suppress("UNCHECKED_CAST")
  val safeCast = safeCast as (CoroutineContext.Element) -> E
  val topKey: CoroutineContext.Key<*> =
    if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topKey else baseKey
}
