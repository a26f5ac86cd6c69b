/*
 * Base element that stores its context key as a constructor property.
 */
package coroutine

public abstract class AbstractCoroutineContextElement(
  override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
