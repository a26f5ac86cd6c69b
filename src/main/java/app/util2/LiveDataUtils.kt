/*
 * Gathers precondition checks, bitmap size and config helpers, a cached instant-app test and
 * LiveData helpers. The observe functions map each value to a tuple of properties read through
 * accessors and hand its parts to a callback, and the distinct ones skip a tuple equal to the
 * previous one. The post functions queue the write on an asynchronous main-looper handler. The set
 * functions write at once, so they belong on the main thread.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.audio.StateTuple
import app.audio.Tuple1
import app.audio.Tuple3
import app.audio.ValueTrackingLiveData
import properties.PropertyAccessor
import com.google.android.gms.common.util.PlatformVersion

object LiveDataUtils {
    /**
     * Application context that the cached instant-app result belongs to, compared by identity.
     */
    var appContext: Context? = null
    var instantAppCache: Boolean? = null
    /**
     * Throws IllegalArgumentException with o's string form as the message when b is false.
     */
    fun checkArgument(b: Boolean, o: Any?) {
        if (!b) {
            throw IllegalArgumentException(o.toString())
        }
    }

    /**
     * Returns i so the check can wrap an expression; a negative value throws with no message.
     */
    fun checkNonNegative(i: Int): Int {
        if (i < 0) {
            throw IllegalArgumentException()
        }
        return i
    }

    fun checkNonNegative(i: Int, s: String): Int {
        if (i < 0) {
            throw IllegalArgumentException(s)
        }
        return i
    }

    fun <T> checkNotNull(o: T?, o1: Any?): T {
        if (o == null) {
            throw NullPointerException(o1.toString())
        } else {
            return o
        }
    }

    fun checkState(b: Boolean, s: String) {
        if (!b) {
            throw IllegalStateException(s)
        }
    }

    /**
     * Falls back to width times height times bytes per pixel only if allocationByteCount throws,
     * e.g. a 100 by 50 RGB_565 bitmap gives 10000. A recycled bitmap fails the check with
     * IllegalStateException first.
     */
    fun getBitmapByteSize(bitmap: Bitmap): Int {
        check(!bitmap.isRecycled) {
            "Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.width + " x " + bitmap.height + "] + " + bitmap.config
        }
        try {
            return bitmap.allocationByteCount
        } catch (e: Exception) {
            return bitmap.width * bitmap.height * getBytesPerPixel(bitmap.config)
        }
    }

    /**
     * Null or unlisted configs count as 4 bytes; RGBA_F16 counts as 8 only from API 26.
     */
    private fun getBytesPerPixel(config: Bitmap.Config?): Int {
        return when (config) {
            Bitmap.Config.ALPHA_8 -> 1
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.RGBA_F16 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                8
            } else {
                4
            }
            else -> 4
        }
    }

    fun getBitmapConfig(bitmap: Bitmap): Bitmap.Config {
        return bitmap.config ?: Bitmap.Config.ARGB_8888
    }

    /**
     * Null and, from API 26, HARDWARE become ARGB_8888; other configs pass through unchanged.
     */
    fun orDefaultConfig(config: Bitmap.Config?): Bitmap.Config {
        return if (config == null || isHardwareConfig(config)) {
            Bitmap.Config.ARGB_8888
        } else config
    }

    fun isHardwareConfig(config: Bitmap.Config?): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
    }

    /**
     * The cache answers only while both fields are set and the application context is the same
     * instance. Otherwise the result is recomputed: from API 26 with PackageManager.isInstantApp,
     * and earlier by whether the class loader finds the runtime class.
     */
    @Synchronized
    fun isInstantApp2(context: Context): Boolean {
        val applicationContext: Context = context.applicationContext
        if (appContext != null && instantAppCache != null && appContext === applicationContext) {
            return instantAppCache!!
        }
        instantAppCache = null
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = applicationContext.packageManager.isInstantApp
        } else {
            try {
                context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                instantAppCache = true
            } catch (e: ClassNotFoundException) {
                instantAppCache = false
            }
        }
        appContext = applicationContext
        return instantAppCache!!
    }

    /**
     * str1 must be as long as str2 or one character longer, else it throws. Characters alternate
     * starting from str1, e.g. "ace" and "bd" give "abcde".
     */
    fun interleaveStrings(str1: String, str2: String): String {
        val abs = str1.length - str2.length
        if (abs < 0 || abs > 1) {
            throw IllegalArgumentException("Invalid input received")
        }
        val builder = StringBuilder(str1.length + str2.length)
        for (i in str1.indices) {
            builder.append(str1.get(i))
            if (str2.length > i) {
                builder.append(str2.get(i))
            }
        }
        return builder.toString()
    }

    /**
     * distinctUntilChanged drops a tuple equal to the one before, so the callback runs only when
     * the property changes.
     */
    fun <T, B> observeDistinctProperty(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        propertyAccessor: PropertyAccessor<T, out B>,
        unaryFunction: Function1<in B, Unit>
    ) {
        liveData.map { input: T ->
            Tuple1(
                propertyAccessor[input]
            )
        }.distinctUntilChanged().observe(lifecycleOwner) { that -> unaryFunction(that.a) }
    }

    /**
     * Two-property form; the callback runs when the pair differs from the previous pair.
     */
    fun <T, A, B> observeDistinctPair(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        propertyAccessor: PropertyAccessor<T, out A>,
        propertyAccessor2: PropertyAccessor<T, out B>,
        binaryFunction: Function2<in A, in B, Unit>
    ) {
        liveData.map { input -> StateTuple(
            propertyAccessor[input],
            propertyAccessor2[input]
        ) }.distinctUntilChanged().observe(lifecycleOwner) { it: StateTuple<A, B> ->
            binaryFunction(
                it.first,
                it.second
            )
        }
    }

    /**
     * Three-property form of the same pattern.
     */
    fun <T, A, B, C> observeDistinctTriple(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        propertyAccessor: PropertyAccessor<T, out A>,
        propertyAccessor2: PropertyAccessor<T, out B>,
        propertyAccessor3: PropertyAccessor<T, out C>,
        ternaryFunction: Function3<in A, in B, in C, Unit>
    ) {
        liveData.map { that -> Tuple3(
            propertyAccessor[that],
            propertyAccessor2[that],
            propertyAccessor3[that]
        ) }.distinctUntilChanged().observe(lifecycleOwner) { tuple -> ternaryFunction(tuple.a, tuple.b, tuple.c) }
    }

    /**
     * Calls the callback for every emitted value, even when the property is unchanged.
     */
    fun <T, B> observeProperty(
        liveData: LiveData<T>,
        lifecycleOwner: LifecycleOwner,
        propertyAccessor: PropertyAccessor<T, out B>,
        unaryFunction: Function1<in B, Unit>
    ) {
        liveData.map { that -> Tuple1(
            propertyAccessor[that]
        ) }.observe(lifecycleOwner) { tuple -> unaryFunction(tuple.a) }
    }

    /**
     * Sets each event on the main thread on its own, as postReducedValue does: LiveData's postValue
     * keeps only the last of the values posted before the main thread runs, so an event posted
     * just before another (Unbundled before Disconnected) was lost.
     */
    fun <T> postLiveValue(valueTrackingLiveData: ValueTrackingLiveData<T>?, t: T) {
        // A null LiveData throws here, on the caller's thread, before anything is posted.
        val events = valueTrackingLiveData!!
        HandlerCompat.createAsync(Looper.getMainLooper()).post { events.value = t }
    }

    /**
     * Reduces the value on the main thread, where each earlier post has been applied, so that no
     * update posted before it is lost. A null value stays null without calling the function.
     */
    fun <T : Any?> postReducedValue(
        mutableLiveData: MutableLiveData<T>,
        unaryFunction: Function1<in T, out T?>
    ) {
        // Asynchronous, as LiveData posts its values, so that no pending frame holds it back.
        HandlerCompat.createAsync(Looper.getMainLooper()).post {
            // Read inside the posted block, so it sees every write applied on the main thread
            // before it.
            val value = mutableLiveData.value
            mutableLiveData.value = if (value != null) unaryFunction(value) else null
        }
    }

    /**
     * Writes at once; as with LiveData.setValue, call it on the main thread.
     */
    fun <T> setLiveValue(valueTrackingLiveData: ValueTrackingLiveData<T>?, t: T) {
        valueTrackingLiveData!!.value = t
    }

    fun <T : Any?> setReducedValue(
        mutableLiveData: MutableLiveData<T>,
        unaryFunction: Function1<in T, out T?>
    ) {
        // Synchronous form of postReducedValue: a null current value stays null without calling
        // the function.
        val value = mutableLiveData.value
        var def: T? = null

        mutableLiveData.value = if (value != null) unaryFunction(value) else def
    }

    /**
     * Elements are comma-separated with no spaces, e.g. [1, 2, 3] gives "1,2,3"; an empty array
     * appends nothing.
     */
    fun <T> appendArray(stringBuilder: StringBuilder, tArr: Array<T>) {
        val length = tArr.size
        for (i in 0 until length) {
            if (i != 0) {
                stringBuilder.append(",")
            }
            stringBuilder.append(tArr[i])
        }
    }
}
