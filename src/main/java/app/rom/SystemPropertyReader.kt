/*
 * Reads an Android system property by running getprop and returning the first line of its output,
 * or null on any exception.
 */
package app.rom

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object SystemPropertyReader {
    /**
     * 读取系统 props 属性
     *
     * @param key key
     * @return 系统属性
     */
    fun getSystemProperty(key: String?): String? {
        var line: String = ""
        var input: BufferedReader? = null
        try {
            // A null key is interpolated as text, so getprop receives the word null.
            val p = Runtime.getRuntime().exec(arrayOf("getprop", "$key"))
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // If getprop prints nothing, the null from readLine fails the non-null assignment, and
            // the catch returns null.
            line = input.readLine()
            input.close()
        } catch (ex: Exception) {
            Log.e("RomUtils--->", "Unable to read sysprop " + key, ex)
            return null
        } finally {
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    Log.e("RomUtils--->", "Exception while closing InputStream", e)
                }
            }
        }
        return line
    }
}
