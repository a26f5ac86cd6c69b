/*
 * Function form of Bundle.putBinder; a null binder is passed through unchanged.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

fun putBinder(
    bundle: Bundle,
    key: String,
    value: IBinder?,
): Unit = bundle.putBinder(key, value)
