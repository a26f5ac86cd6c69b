/*
 * Runs a back-off loop for the custom Bluetooth device search on the main looper. Message 1000
 * stops the search and schedules message 1001 after sleepCount times five seconds. Message 1001
 * raises sleepCount and starts the search again, passing this handler along. startSearch and
 * stopSearch both drop any pending wake-up before they start or stop the search.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zenlero.nicebuild.android.nicebuild.util.ThreadUtil

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

class BluetoothDeviceSearchManager {

    companion object {
        const val defaultValue = 0

        val INSTANCE: BluetoothDeviceSearchManager by lazy {
            BluetoothDeviceSearchManager()
        }

        @JvmStatic
        fun getInstance(): BluetoothDeviceSearchManager = INSTANCE
    }


    /**
     * The handler is bound to the main looper, so handleMessage runs on the main thread.
     */
    private var handler = SearchHandler(Looper.getMainLooper())

    // 睡眠的次数
    var sleepCount = 1

    var sleepLimit = 6


    inner class SearchHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 进入休眠：停止搜索，按休眠次数 * 5S 延时后唤醒
                1000 -> {
                    ThreadUtil.runOnUiThread {
                        BleManager.getInstance().cancelCustomConnAction()
                    }
                    // Removing an earlier wake-up leaves at most one 1001 message queued.
                    if (hasMessages(1001)) {
                        removeMessages(1001)
                    }
                    // The delay grows linearly: with sleepCount 1 the wait is 5000 ms. After that
                    // wake-up sleepCount is 2, so the next wait is 10000 ms.
                    val sleepTime = sleepCount * 5000L
                    Logger2.instance.d("当前的休眠次数 $sleepCount  此次休眠的时间 $sleepTime")
                    sendEmptyMessageDelayed(1001, sleepTime)
                }
                // 休眠唤醒：休眠次数 + 1，重新搜索
                1001 -> {
                    sleepCount++
                    ThreadUtil.runOnUiThread {
                        BleManager.getInstance().findCustomDeviceIfScan(handler)
                    }
                }
            }
        }

        /**
         * Only pending wake-ups are removed; sleepCount keeps its current value.
         */
        fun clearSleepTask() {
            if (hasMessages(1001)) {
                removeMessages(1001)
            }
            Logger2.instance.d("清除搜索设备休眠操作")
        }
    }


    fun startSearch() {
        handler.clearSleepTask()
        ThreadUtil.runOnUiThread {
            BleManager.getInstance().findCustomDeviceIfScan(handler)
        }
    }

    fun stopSearch() {
        ThreadUtil.runOnUiThread {
            BleManager.getInstance().cancelCustomConnAction()
        }
        handler.clearSleepTask()
    }


}
