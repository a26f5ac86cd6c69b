/*
 * Listens to the OTA package download and feeds its outcome into the view model's state: both
 * success and error post a reducer that clears the download loading flag, and only success hands
 * the file path on.
 */
package com.zenlero.nicebuild.android.nicebuild.setup.myDevice

import app.progress.TransferListener
import app.util2.LiveDataUtils
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class MyDeviceViewModelOnDownloadFile1(
    private val viewModel: MyDeviceViewModel,
) : TransferListener {
    override fun onPathReady(path: String) {
        Logger2.e("ota包下载成功 路径 $path")
        LiveDataUtils.postReducedValue(
            viewModel.mutableState,
            MyDeviceViewModelOnDownloadFile1OnSuccess1
        )

        // 用下载好的ota包路径继续处理
        viewModel.startRecording(path)
    }

    override fun onError(e: Throwable) {
        Logger2.e("下载文件失败 $e")
        LiveDataUtils.postReducedValue(
            viewModel.mutableState,
            MyDeviceViewModelOnDownloadFile1OnError1
        )
    }
    /**
     * Start, progress and completion events are ignored, so no byte counts reach the state from
     * this listener.
     */
    override fun onStart() {}
    override fun onBytesUpdated(completed: Long, total: Long) {}
    override fun onComplete() {}
}
