/*
 * Collects standalone helpers for cancelling coroutine jobs and channels, checking arguments and
 * indexes, closing with suppressed errors, a suspending delay, boxed class lookups, and building a
 * console address and a channel configuration from an encoded key. The helpers share no state.
 * buildChannelConfig relies on parseChannelKey to decode the key, and the two Throwable properties
 * classify HTTP failures by status code.
 */
package app.util

import android.net.Uri
import android.os.Build
import com.squareup.moshi.Moshi
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.ByteString.Companion.decodeBase64
import retrofit2.HttpException
import zendesk.android.internal.ChannelKeyFields
import zendesk.android.internal.ZendeskError
import zendesk.android.settings.internal.model.ColorThemeDto

// The arguments are ignored; the result is always created without a parent.
public fun <E> createChannel(job: Job?, capacity: Int): lf.r_2<E> = lf.s_2(null)

// The arguments are ignored; the result is always created without a parent.
public fun createSendChannel(job: Job?, capacity: Int, extra: Any?): lf.t_2 = lf.c1_2(null)

/**
 * The transform wins whenever it is given. The CharSequence? branch also catches null, which
 * Appendable writes as "null". Char uses its own append overload instead of toString.
 */
public inline fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

internal fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    get(Job)?.cancel(cause)
}

/**
 * A CancellationException cause is passed on as it is. Any other non-null cause is wrapped,
 * keeping the original as the wrapper's cause. A null cause stays null.
 */
internal fun cancelChannel(channel: nf.n_2<*>, cause: Throwable?) {
    var exception = cause as? CancellationException
    if (exception == null) {
        if (cause != null) {
            exception = CancellationException("Channel was consumed, consumer had failed").apply { initCause(cause) }
        }
    }
    channel.d(exception)
}

/**
 * A level of zero or below throws IllegalArgumentException.
 */
internal fun checkParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

/**
 * When cause is set, a failure from close() is attached to cause as suppressed and not thrown, so
 * the original error stays primary. With no cause, errors from close() propagate.
 */
internal fun Closeable?.closeWithSuppressed(cause: Throwable?) = when {
    this == null -> {}
    cause == null -> close()
    else -> try {
        close()
    } catch (closeError: Throwable) {
        cause.addSuppressed(closeError)
    }
}

/**
 * A toIndex equal to size passes, since it is an exclusive end.
 */
internal fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

@OptIn(InternalCoroutinesApi::class)
public suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    // Long.MAX_VALUE schedules no resume, so the call stays suspended until it is cancelled. Other
    // values use the interceptor's Delay when it has one, otherwise lf.g0_2.b.
    return suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        if (timeMillis < Long.MAX_VALUE) {
            val interceptor = cont.context[ContinuationInterceptor]
            ((interceptor as? Delay) ?: lf.g0_2.b).scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

@OptIn(InternalCoroutinesApi::class)
@Suppress("NOTHING_TO_INLINE")
internal inline fun CoroutineContext.ensureActive() {
    val job = get(Job)
    // Throws the Job's own cancellation exception once the Job is no longer active. A context
    // without a Job passes.
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}

/**
 * Holders of type rd.b_2 are unwrapped recursively through a() until an rd.a_2 is reached, which
 * clazz.cast then checks. Anything else throws IllegalStateException.
 */
fun <T> getComponent(component: Any, clazz: Class<T>): T {
    return when (component) {
        is rd.a_2 -> clazz.cast(component)
        is rd.b_2 -> getComponent(component.a(), clazz)
        else -> throw IllegalStateException(
                String.format(
                        "Given component holder %s does not implement %s or %s",
                        component::class.java,
                        rd.a_2::class.java,
                        rd.b_2::class.java
                )
        )
    }
}

/**
 * The receiver must be a bf.b_2, or the cast throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
internal val <T : Any> KClass<T>.javaClass: Class<T>
    get() = (this as bf.b_2).a() as Class<T>

// Wrapper class for a primitive type; any other class is returned as it is.
@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaPrimitiveType: Class<T>
    get() = (this as bf.b_2).a().run {
        // For example, the primitive class named "int" gives the Integer wrapper class, while a
        // non-primitive class falls through unchanged.
        if (isPrimitive) {
            when (name) {
                "boolean" -> Boolean::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.java
                else -> this
            }
        } else {
            this
        }
    } as Class<T>

internal fun CoroutineContext.requireJob(): Job {
    // Throws IllegalStateException naming the context when no Job is present.
    return this[Job] ?: error("Current context doesn't contain Job in it: $this")
}

private const val BASE_URL = "https://console.firebase.google.com"

/**
 * With projectId p1 and appId a.b, the result is the base address followed by
 * /project/p1/performance/app/android:a.b.
 */
fun buildFirebaseUrl(projectId: String, appId: String): String {
    return String.format("%s/project/%s/performance/app/android:%s", BASE_URL, projectId, appId)
}

@Throws(ZendeskError.InvalidChannelKey::class)
fun ug.c_2.buildChannelConfig(): yg.g_2 {
    val moshi = Moshi.Builder().build()
    val channelKeyFields =
            parseChannelKey(this, moshi) ?: throw ZendeskError.InvalidChannelKey
    // Only the scheme and encoded authority of the decoded URL field are kept, so any path or
    // query is dropped. A new Moshi instance is built on every call.
    val uri = Uri.parse(channelKeyFields.a)
    val baseUrl = Uri.Builder()
            .scheme(uri.scheme)
            .encodedAuthority(uri.encodedAuthority)
            .build()
            .toString()
    return yg.g_2(
            this,
            baseUrl,
            "0.19.0",
            Build.VERSION.RELEASE ?: ""
    )
}

/**
 * True only for an HttpException with status 403. Any other Throwable gives false.
 */
internal val Throwable.isForbidden: Boolean
    get() = this is HttpException && this.code() == 403

internal val Throwable.isUnauthorized: Boolean
    get() = this is HttpException && this.code() == 401

// Any failure while decoding or parsing the key yields null.
internal fun parseChannelKey(
        from: ug.c_2,
        with: Moshi
): ChannelKeyFields? {
    return try {
        // Invalid base64 makes decodeBase64 return null, which is turned into a thrown error. The
        // catch below maps that to null, just as it does any JSON failure.
        val channelKey = from.a.decodeBase64()
                ?.utf8()
                ?: throw ZendeskError.InvalidChannelKey
        with.adapter(ChannelKeyFields::class.java)
                .fromJson(channelKey)
    } catch (t: Throwable) {
        null
    }
}

fun ColorThemeDto.toColorTheme(): nh.a_2 {
    // Copies the five fields across in order, unchanged.
    return nh.a_2(
            this.a,
            this.b_4,
            this.c,
            this.d,
            this.e
    )
}

public val <T> Class<T>.boxedPrimitive: Class<T>
    get() {
        @Suppress("UNCHECKED_CAST")
        return when (this as Class<*>) {
            Int::class.java -> Int::class.javaObjectType
            Float::class.java -> Float::class.javaObjectType
            Byte::class.java -> Byte::class.javaObjectType
            Double::class.java -> Double::class.javaObjectType
            Long::class.java -> Long::class.javaObjectType
            Char::class.java -> Char::class.javaObjectType
            Boolean::class.java -> Boolean::class.javaObjectType
            Short::class.java -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> this
        } as Class<T>
    }
