/*
 * Builds Handlers for a given Looper. When async is requested, it builds asynchronous ones, whose
 * messages are not held back by sync barriers. When the object is first used, it also wraps an
 * async main-looper Handler as a coroutine dispatcher.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/** Creates [Handler]s and holds the main dispatcher. */
internal object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Null if building the main handler or its dispatcher throws, because runCatching turns any
     * failure into null.
     */
    private val mainHandlerBase: HandlerDispatcher? =
        runCatching { createHandler(Looper.getMainLooper(), async = true).asCoroutineDispatcher() }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean = false): Handler {
        // Plain Handler when async is false; the createAsync factory via reflection on API 28 and
        // up, rethrowing any failure; otherwise the hidden three-argument constructor, or a plain
        // Handler if it is missing.
        return when {
            !async -> Handler(looper)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                runCatching {
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
                }
                    .getOrThrow()
            else -> {
                val constructor =
                    @SuppressLint("DiscouragedPrivateApi")
                    try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    } catch (ignored: NoSuchMethodException) {
                        return Handler(looper)
                    }
                return constructor.newInstance(looper, null, true)
            }
        }
    }
}
