/*
 * Maps IO, UI and CPU work to the standard kotlinx dispatchers. The class and each getter are
 * open, so a subclass can return other dispatchers without changing any caller.
 */
package app.concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that view models, repositories and managers are given, so that one place decides
 * where IO, UI and CPU work runs.
 */
open class CoroutineDispatchers {
    open val io: CoroutineDispatcher get() = Dispatchers.IO
    open val main: CoroutineDispatcher get() = Dispatchers.Main
    open val default: CoroutineDispatcher get() = Dispatchers.Default
}

/** For code that is not handed the injected instance. */
object AppDispatchers : CoroutineDispatchers()
