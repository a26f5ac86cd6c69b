/*
 * Builds app storage folder paths, each ending in a separator, under one base chosen from external
 * or internal app storage.
 */
package app.audio

import android.os.Environment
import android.text.TextUtils
import app.image.loading.StringJoiner
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import java.io.File

object StoragePaths {

    val separator: String = System.getProperty("file.separator")!!

    /**
     * Uses the external files directory only when media is mounted; otherwise, or if that path is
     * empty, it falls back to the internal filesDir.
     */
    fun baseStoragePath(): String {
        val storageState = Environment.getExternalStorageState()
        val directory: File? = if (Environment.MEDIA_MOUNTED == storageState) {
            AppProvider.getAppContext().getExternalFilesDir(null)
        } else {
            null
        }
        var path = directory?.absolutePath ?: ""
        if (TextUtils.isEmpty(path)) {
            path = AppProvider.getAppContext().filesDir?.absolutePath ?: ""
        }
        // If both lookups give nothing, the result is just the separator.
        return "$path$separator"
    }

    fun otaFilesPath(): String {
        // Each folder path re-reads the base path, so it follows changes in storage state between
        // calls.
        return StringJoiner.join(baseStoragePath(), "otaFiles", File.separator)
    }

    fun cloudFilesPath(): String {
        return StringJoiner.join(baseStoragePath(), "cloudFiles", File.separator)
    }

    fun recordDbFilesPath(): String {
        return StringJoiner.join(baseStoragePath(), "recordDbFiles", File.separator)
    }

    fun deviceFilesPath(): String {
        return StringJoiner.join(baseStoragePath(), "deviceFiles", File.separator)
    }
}
