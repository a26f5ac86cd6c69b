/*
 * Small view helpers that convert density units to pixels with the system display metrics, resolve
 * a theme drawable, and tie Rx subscriptions to a composite for bulk disposal.
 */
package app.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * This uses system metrics rather than a Context, so per-window density changes are ignored; for
 * example, 10 dp at density 2.0 gives 20f.
 */
fun Number.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Without the JvmName, this and the extension above would compile to the same JVM signature.
 */
@JvmName("dpToPxOf")
fun dpToPx(dp: Number): Float = dp.dpToPx()

fun Number.spToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

@JvmName("spToPxOf")
fun spToPx(sp: Number): Float = sp.spToPx()

fun Context.getSelectableItemBackgroundBorderless(): Drawable? {
    // Get the value of attr android:selectableItemBackgroundBorderless
    val attrs = obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))

    // Return the corresponding drawable or null
    val ret = attrs.getDrawable(0)
    // Recycle only after reading the drawable, because the array must not be used once it is
    // released.
    attrs.recycle()
    return ret
}

fun Disposable.addToDisposables(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
