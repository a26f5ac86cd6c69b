package com.zenlero.nicebuild.android.nicebuild.util

import java.util.Locale

/**
 * Byte sizes as readable text. BTrim scales by 1024 up to the largest unit below 1024 and drops
 * trailing zeros, e.g. 1536f gives "1.5KB" and 64_000_000_000f gives "59.6GB".
 */
enum class SizeConverter {
    BTrim {
        override fun convert(size: Float): String {
            var value = size
            var index = 0
            while (value >= 1024 && index < UNITS.size - 1) {
                value /= 1024
                index++
            }
            val text = String.format(Locale.US, "%.1f", value).trimEnd('0').trimEnd('.')
            return text + UNITS[index]
        }
    };

    abstract fun convert(size: Float): String

    companion object {
        private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")
    }
}
