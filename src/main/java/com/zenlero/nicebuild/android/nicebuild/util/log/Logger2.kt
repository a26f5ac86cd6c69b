/*
 * Every logging method ends in write. write builds one text from the message and any stack trace,
 * prints it to logcat and, while file logging is on, appends a timestamped line to a file named
 * after today's date. The many alias names and the instance, tree and logger fields all lead to
 * this same object, so callers written in any style reach the same path. Only the priority and the
 * tag differ between the entries.
 */
package com.zenlero.nicebuild.android.nicebuild.util.log

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's logger. Every line goes to logcat; while [LogFileConfig.enabled] is on it is also
 * appended to a daily file under [LogSystemHelper.logDirectoryPath], which the log center shares.
 */
object Logger2 {
    private const val TAG = "NiceBuild"

    @JvmField
    val instance: Logger2 = this

    @JvmField
    val tree: Logger2 = this

    @JvmField
    val logger: Logger2 = this

    @JvmStatic
    var isDebug = true

    /**
     * Calls without a tag use TAG.
     */
    @JvmStatic fun d(msg: Any?) = write(Log.DEBUG, TAG, null, msg)
    @JvmStatic fun d(tag: String, msg: Any?) = write(Log.DEBUG, tag, null, msg)
    @JvmStatic fun d(tag: String, t: Throwable?, msg: Any?) = write(Log.DEBUG, tag, t, msg)
    @JvmStatic fun debug(msg: Any?) = write(Log.DEBUG, TAG, null, msg)
    @JvmStatic fun debug(tag: String, msg: Any?) = write(Log.DEBUG, tag, null, msg)
    @JvmStatic fun debug(tag: String, t: Throwable?, msg: Any?) = write(Log.DEBUG, tag, t, msg)
    @JvmStatic fun verbose(tag: String, msg: Any?) = write(Log.VERBOSE, tag, null, msg)
    @JvmStatic fun i(msg: Any?) = write(Log.INFO, TAG, null, msg)
    @JvmStatic fun i(tag: String, msg: Any?) = write(Log.INFO, tag, null, msg)
    @JvmStatic fun i(tag: String, t: Throwable?, msg: Any?) = write(Log.INFO, tag, t, msg)
    @JvmStatic fun info(msg: Any?) = write(Log.INFO, TAG, null, msg)
    @JvmStatic fun info(tag: String, msg: Any?) = write(Log.INFO, tag, null, msg)
    @JvmStatic fun info(tag: String, t: Throwable?, msg: Any?) = write(Log.INFO, tag, t, msg)
    @JvmStatic fun log(msg: Any?) = write(Log.INFO, TAG, null, msg)
    @JvmStatic fun log(tag: String, msg: Any?) = write(Log.INFO, tag, null, msg)
    /**
     * The only entry that takes the priority from the caller.
     */
    @JvmStatic fun log(tag: String, priority: Int, t: Throwable?, msg: Any?) = write(priority, tag, t, msg)
    @JvmStatic fun w(msg: Any?) = write(Log.WARN, TAG, null, msg)
    @JvmStatic fun w(tag: String, msg: Any?) = write(Log.WARN, tag, null, msg)
    @JvmStatic fun warn(msg: Any?) = write(Log.WARN, TAG, null, msg)
    @JvmStatic fun warn(tag: String, msg: Any?) = write(Log.WARN, tag, null, msg)
    @JvmStatic fun warn(tag: String, t: Throwable?, msg: Any?) = write(Log.WARN, tag, t, msg)
    @JvmStatic fun logWarn(tag: String, t: Throwable?, msg: Any?) = write(Log.WARN, tag, t, msg)
    @JvmStatic fun e(msg: Any?) = write(Log.ERROR, TAG, null, msg)
    @JvmStatic fun e(tag: String, t: Throwable?, msg: Any?) = write(Log.ERROR, tag, t, msg)
    @JvmStatic fun error(msg: Any?) = write(Log.ERROR, TAG, null, msg)
    @JvmStatic fun error(tag: String, msg: Any?) = write(Log.ERROR, tag, null, msg)
    @JvmStatic fun error(tag: String, t: Throwable?, msg: Any?) = write(Log.ERROR, tag, t, msg)
    /**
     * The throwable-only forms pass a null message, so only the stack trace is written. If the
     * throwable is null too, an empty line is logged.
     */
    @JvmStatic fun logError(tag: String, t: Throwable?) = write(Log.ERROR, tag, t, null)
    @JvmStatic fun logException(tag: String, t: Throwable?) = write(Log.ERROR, tag, t, null)
    @JvmStatic fun printException(tag: String, t: Throwable?) = write(Log.ERROR, tag, t, null)
    @JvmStatic fun exception(tag: String, t: Throwable?) = write(Log.ERROR, tag, t, null)
    @JvmStatic fun exceptionWith(tag: String, t: Throwable?, msg: Any?) = write(Log.ERROR, tag, t, msg)
    @JvmStatic fun errorWithMessage(tag: String, t: Throwable?, msg: Any?) = write(Log.ERROR, tag, t, msg)
    /**
     * String.format here uses the default locale. The array is spread as varargs, and a format
     * that does not match the arguments throws before anything is logged.
     */
    @JvmStatic fun errorFormat(tag: String, t: Throwable?, format: String, args: Array<Any?>) =
        write(Log.ERROR, tag, t, String.format(format, *args))

    /**
     * SimpleDateFormat keeps internal state. Both formatters are used only inside the synchronized
     * block in write.
     */
    private val fileDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val lineTime = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    private fun write(priority: Int, tag: String, t: Throwable?, msg: Any?) {
        // A null message or a null throwable is left out. With both present, the trace follows the
        // message on a new line. With neither, the text is empty.
        val text = listOfNotNull(msg?.toString(), t?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(priority, tag, text)
        if (LogFileConfig.enabled) {
            try {
                // The lock keeps lines from concurrent threads whole and in order within the file.
                synchronized(this) {
                    val now = Date()
                    // mkdirs runs on every write, so a deleted folder is recreated. A new file
                    // starts whenever the yyyy-MM-dd name changes.
                    val dir = File(LogSystemHelper.logDirectoryPath).apply { mkdirs() }
                    File(dir, fileDate.format(now) + ".log").appendText("${lineTime.format(now)} $tag: $text\n")
                }
            } catch (e: Exception) {
                Log.w(TAG, "log file not written", e)
            }
        }
    }
}
