/*
 * Custom coroutine context in the standard library's shape, with lookup by key, fold, key removal
 * and addition. A single Element acts as a context holding only itself, and the private
 * EmptyContext is the identity that holds nothing.
 */
package coroutine

import kotlin.coroutines.EmptyCoroutineContext

interface CoroutineContext {
  operator fun <E : Element> get(key: Key<E>): E?

  fun <R> fold(initial: R, operation: (R, Element) -> R): R

  fun minusKey(key: Key<*>): CoroutineContext

  operator fun plus(context: CoroutineContext): CoroutineContext

  interface Key<E : Element>

  interface Element : CoroutineContext {
    val key: Key<*>

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : Element> get(key: Key<E>): E? =
      if (this.key == key) this as E else null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
      operation(initial, this)

    // An empty context stands for "nothing left"
    override fun minusKey(key: Key<*>): CoroutineContext =
      if (this.key == key) EmptyContext else this

    /**
     * Adding the standard EmptyCoroutineContext returns this as is; otherwise the casts below
     * require acc and every element to also implement the standard library interfaces, or a
     * ClassCastException is thrown.
     */
    override operator fun plus(context: CoroutineContext): CoroutineContext =
      if ((context as Any) !== EmptyCoroutineContext) {
        // Each element is added with the standard library's context addition
        context.fold<CoroutineContext>(this) { acc, element ->
          ((acc as Any as kotlin.coroutines.CoroutineContext) +
            (element as Any as kotlin.coroutines.CoroutineContext.Element)) as Any as CoroutineContext
        }
      } else this
  }
}

private object EmptyContext : CoroutineContext {
  override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

  /**
   * Identity for addition: EmptyContext + c gives c.
   */
  override fun plus(context: CoroutineContext): CoroutineContext = context
}
