/*
 * Formats a byte count as short text by dividing it by 1024 once per step through the unit list.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import java.util.Locale

/**
 * Human-readable sizes. BTrim takes a size in bytes and gives it in the largest unit that keeps
 * the value at 1 or more, with at most two decimals and no trailing zeros: 1536 gives "1.5KB".
 */
enum class SizeConverter {
    BTrim {
        override fun convert(size: Float): String {
            var value = size
            var unit = 0
            // The unit bound stops at PB, so anything larger stays in PB with a value above 1024.
            // Negative sizes never enter the loop and stay in B.
            while (value >= 1024f && unit < UNITS.size - 1) {
                value /= 1024f
                unit++
            }
            // Zeros are trimmed before the dot: "1.50" becomes "1.5" and "2.00" becomes "2".
            // "100.00" keeps "100", because trimming stops at the dot.
            val text = String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')
            return text + UNITS[unit]
        }
    };

    abstract fun convert(size: Float): String

    companion object {
        private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB", "PB")
    }
}
