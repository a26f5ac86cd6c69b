/*
 * Opens the system share sheet for one existing file, passed as a content URI from the app's
 * FileProvider with subject and text extras. A missing file throws NullPointerException, and a
 * failed launch is logged and rethrown.
 */
package app.audio

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.io.File

/**
 * 分享文件
 *
 * @param context 上下文
 * @param path 文件全路径
 * @param msgTitle 标题
 * @param msgText 文本
 * @param showShareTitle 弹出分享框的标题
 */
fun shareFile(
    context: Context,
    path: String,
    msgTitle: String,
    msgText: String,
    showShareTitle: String
) {
    val file = File(path)
    if (!file.exists()) {
        throw NullPointerException()
    }
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle)
    intent.putExtra(Intent.EXTRA_TEXT, msgText)
    // Lets the app chosen in the share sheet read the content URI without file permissions.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val capUri: Uri = FileProvider.getUriForFile(context,context.packageName + ".nicebuild.provider", file)
    intent.putExtra(Intent.EXTRA_STREAM, capUri)
    intent.type = "audio/mp3"
    try {
        context.startActivity(Intent.createChooser(intent, showShareTitle))
    } catch (e: Exception) {
        Logger2.error("shareSimpleFile", e)
        throw e
    }
}
