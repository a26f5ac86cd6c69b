/*
 * Shares searchHandler between findCustomDeviceIfScan and cancelCustomConnAction. The first call
 * remembers the handler it scheduled on and turns scanning on through TntManager. The second
 * withdraws the pending message from that handler, forgets it and turns scanning off.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import android.os.Handler
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * 后台搜索已绑定的录音笔：扫描一段时间后通知 BluetoothDeviceSearchManager 进入休眠（消息 1000）。
 * 扫描到的设备经 RecorderCallback.onResult 交给连接页面的重连逻辑。
 */
class BleManager private constructor() {

    private var searchHandler: Handler? = null

    companion object {
        // 每次搜索的时长
        private const val SCAN_WINDOW_MS = 10_000L

        private val INSTANCE: BleManager by lazy { BleManager() }

        @JvmStatic
        fun getInstance(): BleManager = INSTANCE
    }

    /**
     * Scans only while no recorder is connected and one is bound; the handler gets 1000 when the
     * scan window ends.
     */
    fun findCustomDeviceIfScan(handler: Handler) {
        val tntManager = TntManager.getInstance()
        // An empty stored bound SN means there is no device to look for.
        if (tntManager.isBleConnected() ||
            PreferencesUtil.getInstance().getString("device_bind_sn_key").isEmpty()
        ) {
            Logger2.d("无需搜索设备")
            return
        }
        searchHandler = handler
        tntManager.setScanning(true)
        // Removing the message first restarts the window. A second call made 4 s after the first
        // moves the end to 10 s after the second call, instead of queueing two messages.
        handler.removeMessages(1000)
        handler.sendEmptyMessageDelayed(1000, SCAN_WINDOW_MS)
    }

    fun cancelCustomConnAction() {
        searchHandler?.removeMessages(1000)
        searchHandler = null
        TntManager.getInstance().setScanning(false)
    }
}
