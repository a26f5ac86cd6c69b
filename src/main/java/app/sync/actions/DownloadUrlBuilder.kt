/*
 * Builds a download URL by appending the given path to the current server origin under
 * rec/file/download.
 */
package app.sync.actions

import com.zenlero.nicebuild.android.nicebuild.common.network.ServerOrigin

class DownloadUrlBuilder {
    fun buildDownloadUrl(path: String): String =
        "${ServerOrigin.get()}/rec/file/download/$path"
}
