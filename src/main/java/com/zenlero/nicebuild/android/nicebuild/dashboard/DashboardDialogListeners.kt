package com.zenlero.nicebuild.android.nicebuild.dashboard

import app.common2.DashboardUiEvent

/**
 * Confirm actions of the dashboard's shared upgrade and device dialogs (see DashboardEventObserver).
 * The dialogs dismiss themselves before calling these.
 */

// End of the USB-drive countdown: the app drops the Bluetooth connection.
class DisconnectDeviceConnectDialogListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.DisconnectRecorder)
}

// "Upgrade now" on the new-firmware prompt.
class NewFirmwareFoundPromptButPowerLowListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.InstallFota)
}

// The forced upgrade cannot run (not charging, not in transfer mode, or both, or no package): the
// device is let go.
class ForceUpgradeDeviceNotChargedListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.DisconnectRecorder)
}

class ForceUpgradeDeviceInNonTransmittingModeListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.DisconnectRecorder)
}

class ForceUpgradeDeviceNotChargedAndInNonTransmittingModeListener(private val activity: DashboardActivity) :
    () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.DisconnectRecorder)
}

// "Retry" after a device-property or network failure: the install checks run again.
class ForceUpgradeDevicePropertyExceptionListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.InstallFota)
}

class ForceUpgradeNetworkExceptionListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.InstallFota)
}

// "Retry" after a failed push: the running push and download are stopped.
class ForceUpgradeOtaPushErrorListener(private val activity: DashboardActivity) : () -> Unit {
    override fun invoke() = activity.dashboardViewModel.dispatch(DashboardUiEvent.RetryFota)
}

// A failed normal upgrade only needs the dialog closed.
object NormalOtaPushErrorListener : () -> Unit {
    override fun invoke() {}
}
