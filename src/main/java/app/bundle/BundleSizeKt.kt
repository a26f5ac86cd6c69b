/*
 * Function forms of Bundle.putSize and putSizeF, handing the key and possibly null value straight
 * to the bundle.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

fun putSize(
    bundle: Bundle,
    key: String,
    value: Size?,
): Unit = bundle.putSize(key, value)

fun putSizeF(
    bundle: Bundle,
    key: String,
    value: SizeF?,
): Unit = bundle.putSizeF(key, value)
