/*
 * Defines the closed set of events handled by DashboardEventObserver's type 0 branch. Cases with
 * no payload are singleton objects matched with ==; the rest carry one code, flag or error and are
 * matched with is.
 */
package app.common2

import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError

sealed class DashboardEvent {

    object InsufficientSpace : DashboardEvent()

    class UsbDriveModeChanged(val enabled: Boolean) : DashboardEvent()

    object Disconnected : DashboardEvent()

    /**
     * resultCode 0 is read as success; any other value is read as failure.
     */
    class Unbundled(val resultCode: Int) : DashboardEvent()

    class ForceUpgrade(val code: Int) : DashboardEvent()

    class OtaPushError(val error: CHOtaPushError) : DashboardEvent()

    class NormalOtaPushError(val error: CHOtaPushError) : DashboardEvent()

    object Upgrading : DashboardEvent()

    object ProgressDismissed : DashboardEvent()

    class NetworkChanged(val state: Int) : DashboardEvent()

    class SyncError(val errorCode: Int) : DashboardEvent()

    object IdleSyncAction : DashboardEvent()
}
