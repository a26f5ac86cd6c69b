package com.zenlero.nicebuild.android.nicebuild.dashboard.file

import adapter.FileEffect
import app.fileutil.d_2
import app.util2.postLiveValue
import tg.a_2

suspend fun FileViewModel.moveVisitorFiles(guestUsername: String, username: String): Boolean {
    // Progress is 1-based, so the third of five files posts SelectRange(3, 5), while the log below
    // shows index 2.
    localFiles.forEachIndexed { index, it ->
        viewEventSubject.postLiveValue(FileEffect.SelectRange(index + 1, localFiles.size))

        //新文件目录名称
        val visitorAudioFilePath = it.filePath
        val userAudioFilePath = visitorAudioFilePath.replace(guestUsername, username)

        val visitorFile = d_2.i(visitorAudioFilePath)
        val userFile = d_2.i(userAudioFilePath)

        // 执行文件移动操作
        val ok = visitorFile?.run {
            if (this.isDirectory()) {
                d_2.a(this, userFile, null, true)
            } else {
                d_2.b(this, userFile, null, true)
            }
        } ?: false

        a_2.a.a("当前游客数据转移进度 $index 源路径 $visitorAudioFilePath 目标路径 $userAudioFilePath \n 转移结果 $ok")
        // Stops at the first failure, including a null source; earlier entries already hold the
        // new path, later ones keep the guest path.
        if (!ok) {
            viewEventSubject.postLiveValue(FileEffect.ShowError)
            return false
        }

        // 更新 FilePath
        it.filePath = userAudioFilePath
    }

    return true
}
