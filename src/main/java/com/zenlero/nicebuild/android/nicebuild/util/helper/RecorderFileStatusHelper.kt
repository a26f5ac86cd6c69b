/*
 * A single in-memory flag, shared through the singleton, that marks that recording files changed
 * on another page. It is not persisted, so it starts as false in every new process.
 */
package com.zenlero.nicebuild.android.nicebuild.util.helper

/**
 * 录音文件是否在别的页面被上传、下载或删除过，文件列表据此刷新。
 */
class RecorderFileStatusHelper private constructor() {

    companion object {
        private val INSTANCE: RecorderFileStatusHelper by lazy { RecorderFileStatusHelper() }

        @JvmStatic
        fun getInstance(): RecorderFileStatusHelper = INSTANCE
    }

    var isFileChanged = false

    /** Set by the file management page as isFileChanged; the personal center reads and clears it. */
    var isSyncing: Boolean
        get() = isFileChanged
        set(value) {
            // Both property names read and write this one field.
            isFileChanged = value
        }
}
