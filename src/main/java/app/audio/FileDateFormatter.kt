/*
 * Holds the shared formatters that turn session ids, read as seconds since the epoch, into local
 * date strings and audio file names. getInstance creates the one instance lazily under a class
 * lock, and the format fields are public for callers that format directly.
 */
package app.audio

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class FileDateFormatter() {
    var defaultFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    var englishFormat = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault())
    val dotAmPmFormat = SimpleDateFormat("yyyy.MM.dd a hh:mm", Locale.getDefault())
    val dotFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
    var compactFormat = SimpleDateFormat("MMddHH:mm", Locale.getDefault())
    val isoFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /** Start time put in a shared file's name (no path separator). */
    val shareFileNameInfo = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())

    fun formatDefaultDate(sessionId: Long): String {
        // The zone is set to the current default on each call, so a time-zone change takes effect
        // without rebuilding the formatter.
        defaultFormat.timeZone = TimeZone.getDefault()
        // Seconds become milliseconds: session id 1_000 formats the instant 1_000_000 ms.
        return defaultFormat.format(sessionId * 1000L)
    }

    fun formatEnglishDate(sessionId: Long): String {
        englishFormat.timeZone = TimeZone.getDefault()
        return englishFormat.format(sessionId * 1000L)
    }

    fun oggFileName(sessionId: Long): String {
        // Session id 42 gives 42.ogg.
        return "$sessionId.ogg"
    }

    fun opusFileName(sessionId: Long): String {
        return "$sessionId.opus"
    }

    companion object {
        @JvmField
        var instance: FileDateFormatter? = null

        @JvmStatic
        fun getInstance(): FileDateFormatter {
            if (instance == null) {
                synchronized(FileDateFormatter::class.java) {
                    if (instance == null) {
                        instance = FileDateFormatter()
                    }
                }
            }
            return instance!!
        }
    }
}
