/*
 * Exposes the scheduler provider and turns three RecorderManager readings into streams. Each
 * stream polls the singleton once a second on the io scheduler and passes a value on only when it
 * differs from the previous one.
 */
package app.scheduling

import com.zenlero.nicebuild.android.nicebuild.component.DeviceAppBarView.DeviceAppBarMode
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import schedulers.SchedulerProvider

/**
 * Hands the app's schedulers to the view models the component builds it for, and the recorder
 * status streams of the file list (the recorder is read once a second; only changes pass).
 */
class SchedulerHelper(val schedulerProvider: SchedulerProvider) {

    /** The app bar mode for the recorder's connection. */
    fun observeDeviceStatus(): Observable<DeviceAppBarMode> = poll {
        val recorder = RecorderManager.getInstance()
        // Branch order sets priority: a recorder that is both BLE-connected and Wi-Fi-connected
        // shows DEVICE_AND_ELECTRICITY_MODE, and connecting or scanning outranks a Wi-Fi socket.
        when {
            recorder.isBleConnected() -> DeviceAppBarMode.DEVICE_AND_ELECTRICITY_MODE
            recorder.isConnecting() || recorder.isScanningBle() -> DeviceAppBarMode.DEVICE_LOADING_MODE
            recorder.isWifiSocketConnected() -> DeviceAppBarMode.DEVICE_WIFI_MODE
            recorder.isBound() -> DeviceAppBarMode.OFF_LINE_MODE
            else -> DeviceAppBarMode.NONE
        }
    }

    /** The recorder's battery level in percent. */
    fun observeBatteryLevel(): Observable<Int> = poll { RecorderManager.getInstance().getBatteryLevel() }

    /** Whether the device info is shown: true while the recorder is connected. */
    fun observeDeviceState(): Observable<Boolean> = poll { RecorderManager.getInstance().isConnected() }

    /**
     * The first read happens at once, not after a second. Values arrive on an io thread, and the
     * stream never completes, so subscribers must dispose it. T : Any keeps read from producing
     * null, which RxJava 2 rejects.
     */
    private fun <T : Any> poll(read: () -> T): Observable<T> =
        Observable.interval(0L, 1L, TimeUnit.SECONDS, schedulerProvider.io())
            .map { read() }
            .distinctUntilChanged()
}
