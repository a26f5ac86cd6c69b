/*
 * Holds storage settings in a singleton: a date formatter fixed to UTC, app-specific external file
 * paths and a default scene.
 */
package app.sync.actions

import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 存储配置，封装存储路径、场景与日期格式化
 */
object StorageConfig {
    val DATE_FORMATTER = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("GMT+0")
    }

    /**
     * getExternalFilesDir can return null when shared storage is unavailable, and the !! then
     * throws when the object first initializes; BASE_PATH alone ends with a separator.
     */
    val BASE_PATH = AppProvider.getAppContext().getExternalFilesDir(null)!!.absolutePath + File.separator

    val ALL_PATH = AppProvider.getAppContext().getExternalFilesDir(null)!!.absolutePath

    val INC_PATH = AppProvider.getAppContext().getExternalFilesDir(null)!!.absolutePath

    const val DEFAULT_SCENE = 0
}
