/*
 * Copies each file or directory in localFiles to a path made by replacing guestUsername with
 * username. It posts a progress event per item and rewrites each item's filePath once its copy
 * succeeds. It stops at the first failure, posts MigrationFailEvent and returns false. It returns
 * true only when every item was copied.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileEvent
import app.fileutil.FileUtils
import app.util2.postLiveValue
import timber.log.Timber

suspend fun FileViewModel.moveVisitorFiles(guestUsername: String, username: String): Boolean {
    localFiles.forEachIndexed { index, it ->
        viewEventSubject.postLiveValue(FileEvent.SelectRange(index + 1, localFiles.size))

        //新文件目录名称
        val visitorAudioFilePath = it.filePath
        val userAudioFilePath = visitorAudioFilePath.replace(guestUsername, username)

        val visitorFile = FileUtils.getFileByPath(visitorAudioFilePath)
        val userFile = FileUtils.getFileByPath(userAudioFilePath)

        // 执行文件移动操作
        val ok = visitorFile?.run {
            if (this.isDirectory) {
                FileUtils.copyDir(this, userFile, null, true)
            } else {
                FileUtils.copyFile(this, userFile, null, true)
            }
        } ?: false

        Timber.d("当前游客数据转移进度 $index 源路径 $visitorAudioFilePath 目标路径 $userAudioFilePath \n 转移结果 $ok")
        if (!ok) {
            viewEventSubject.postLiveValue(FileEvent.MigrationFailEvent)
            return false
        }

        // 更新 FilePath
        it.filePath = userAudioFilePath
    }

    return true
}
