/*
 * Kotlin call forms for LiveDataUtils: every function passes its arguments on unchanged, and the
 * receiver or first parameter becomes the LiveData argument. Screens can therefore write
 * state.observeDistinctPair(owner, a, b) { x, y -> } instead of the static call. The observe forms
 * read one to three values out of each emitted T through PropertyAccessor and hand them to block
 * under owner's lifecycle. The write forms target ValueTrackingLiveData or MutableLiveData and
 * either set the value directly or post it. The reduced forms derive the new value from the
 * current one through reducer.
 */
package app.util2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.audio.ValueTrackingLiveData
import properties.PropertyAccessor

/*
 * The extension and top-level forms in which the screens call the helpers of [LiveDataUtils].
 */

fun <T, B> LiveData<T>.observeDistinctProperty(owner: LifecycleOwner, accessor: PropertyAccessor<T, out B>, block: (B) -> Unit) =
    LiveDataUtils.observeDistinctProperty(this, owner, accessor, block)

fun <T, A, B> LiveData<T>.observeDistinctPair(
    owner: LifecycleOwner, first: PropertyAccessor<T, out A>, second: PropertyAccessor<T, out B>, block: (A, B) -> Unit
) = LiveDataUtils.observeDistinctPair(this, owner, first, second, block)

fun <T, A, B, C> LiveData<T>.observeDistinctTriple(
    owner: LifecycleOwner, first: PropertyAccessor<T, out A>, second: PropertyAccessor<T, out B>,
    third: PropertyAccessor<T, out C>, block: (A, B, C) -> Unit
) = LiveDataUtils.observeDistinctTriple(this, owner, first, second, third, block)

fun <T, B> LiveData<T>.observeProperty(owner: LifecycleOwner, accessor: PropertyAccessor<T, out B>, block: (B) -> Unit) =
    LiveDataUtils.observeProperty(this, owner, accessor, block)

fun <T> postLiveValue(liveData: ValueTrackingLiveData<T>?, value: T) = LiveDataUtils.postLiveValue(liveData, value)

fun <T> setLiveValue(liveData: ValueTrackingLiveData<T>?, value: T) = LiveDataUtils.setLiveValue(liveData, value)

/**
 * JvmName is needed because this extension and the top-level postLiveValue would both compile to a
 * static postLiveValue(ValueTrackingLiveData, Object) in this file's class, a JVM signature clash;
 * Java sees this one as postLiveValueOn.
 */
@JvmName("postLiveValueOn")
fun <T> ValueTrackingLiveData<T>.postLiveValue(value: T) = LiveDataUtils.postLiveValue(this, value)

/**
 * Renamed for the same clash with the top-level setLiveValue.
 */
@JvmName("setLiveValueOn")
fun <T> ValueTrackingLiveData<T>.setLiveValue(value: T) = LiveDataUtils.setLiveValue(this, value)

fun <T> postReducedValue(liveData: MutableLiveData<T>, reducer: (T) -> T?) = LiveDataUtils.postReducedValue(liveData, reducer)

fun <T> setReducedValue(liveData: MutableLiveData<T>, reducer: (T) -> T?) = LiveDataUtils.setReducedValue(liveData, reducer)

/**
 * Renamed for the same clash with the top-level postReducedValue.
 */
@JvmName("postReducedValueOn")
fun <T> MutableLiveData<T>.postReducedValue(reducer: (T) -> T?) = LiveDataUtils.postReducedValue(this, reducer)

/**
 * Renamed for the same clash with the top-level setReducedValue.
 */
@JvmName("setReducedValueOn")
fun <T> MutableLiveData<T>.setReducedValue(reducer: (T) -> T?) = LiveDataUtils.setReducedValue(this, reducer)

/** Sets the state that [reducer] makes of the current one; off the main thread (launchIo) it is posted. */
fun <S> MutableLiveData<S>.setState(reducer: S.() -> S) =
    if (Looper.myLooper() == Looper.getMainLooper()) LiveDataUtils.setReducedValue(this) { it.reducer() }
    else LiveDataUtils.postReducedValue(this) { it.reducer() }

/** Posts the state that [reducer] makes of the current one, from any thread. */
fun <S> MutableLiveData<S>.postState(reducer: S.() -> S) = LiveDataUtils.postReducedValue(this) { it.reducer() }
