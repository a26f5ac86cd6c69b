/*
 * Forwards coroutine exceptions to the pre-handler that a static Thread method returns, found by
 * reflection. The lookup runs lazily and is cached. The field starts as this object as a marker,
 * and the first read replaces it with the Method or null, so later calls skip reflection.
 */
package app.dispatch

import android.annotation.SuppressLint
import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineExceptionHandler] that invokes `uncaughtExceptionPreHandler` when on API levels 26-27.
 */
internal class PreHandlerExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds `this` until the lookup has run, then the found method or null.
    @Volatile
    private var _preHandler: Any? = this

    private val preHandler: Method?
        get() {
            val current = _preHandler
            // Threads reading at the same time may each run the lookup; every run writes its own
            // result to the same field.
            return if (current !== this) current as Method? else lookUpPreHandler()
        }

    private fun lookUpPreHandler(): Method? {
        val method =
            @SuppressLint("SoonBlockedPrivateApi")
            try {
                // Kept only if public and static, because it is invoked with a null receiver; any
                // throw, NoSuchMethodException included, yields null.
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    .takeIf {
                        Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
                    }
            } catch (t: Throwable) {
                null
            }
        _preHandler = method
        return method
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in 26..27) {
            val handler =
                preHandler
                    ?.invoke(null) as? Thread.UncaughtExceptionHandler
            handler?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
