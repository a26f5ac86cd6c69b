package com.zenlero.nicebuild.android.nicebuild.dashboard

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.common2.DashboardEventObserver
import app.common2.DashboardUiEvent
import app.common2.DashboardViewState
import app.common2.HiltActivityBase
import app.util2.observeDistinctProperty
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.util.StatusBarTextColor
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.component.dialog.CircularProgressBarDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.InformationButtonTimerDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsButtonDialog
import com.zenlero.nicebuild.android.nicebuild.component.dialog.TipsDialog
import com.zenlero.nicebuild.android.nicebuild.databinding.ActivityDashboardBinding
import com.zenlero.nicebuild.android.nicebuild.util.manager.CloudFilesManager

/**
 * Shell of the signed-in app: hosts the dashboard navigation graph, shows the device and OTA
 * notices of DashboardViewModel and leaves for the landing screen on sign-out.
 */
class DashboardActivity :
    HiltActivityBase<ActivityDashboardBinding>(ActivityDashboardBinding::inflate) {

    companion object {
        const val NO_VALUE = -1
    }

    // Set by the activity component (DashboardInjector) during super.onCreate.
    lateinit var informationButtonDialog: InformationButtonDialog
    lateinit var informationButtonTimerDialog: InformationButtonTimerDialog
    lateinit var tipsDialog: TipsDialog
    @get:JvmName("tipsButtonDialogValue")
    lateinit var tipsButtonDialog: TipsButtonDialog
    @get:JvmName("circularProgressBarDialogValue")
    lateinit var circularProgressBarDialog: CircularProgressBarDialog
    lateinit var cloudFilesManager: CloudFilesManager

    val dashboardViewModel: DashboardViewModel by viewModels()

    val viewModel: DashboardViewModel
        get() = dashboardViewModel

    override fun getStatusBarTextColor(): StatusBarTextColor {
        return StatusBarTextColor.DARK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(dashboardViewModel)

        dashboardViewModel.events.observe(this, DashboardEventObserver(this, 0))
        // Type 1 keeps tokens and the guest flag (the guest's way to log in also signs out here);
        // 2 and 3 clear the whole session.
        LiveEventBus.get<Any>("sign_out").observe(this, DashboardEventObserver(this, 1))
        LiveEventBus.get<Any>("token_invalid").observe(this, DashboardEventObserver(this, 2))
        LiveEventBus.get<Any>("switch_server_interface").observe(this, DashboardEventObserver(this, 3))

        dashboardViewModel.state.observeDistinctProperty(this, DashboardViewState::isLoading) {
            if (it) binding.loadingOverlay.show(0) else binding.loadingOverlay.hide()
        }
        dashboardViewModel.state.observeDistinctProperty(this, DashboardViewState::otaPushProgress) {
            if (it != null) {
                if (!circularProgressBarDialog.isShowing) circularProgressBarDialog.show()
                circularProgressBarDialog.updateProgress(it)
            }
        }
    }

    fun getTipsButtonDialog(): TipsButtonDialog = tipsButtonDialog

    fun getCircularProgressBarDialog(): CircularProgressBarDialog = circularProgressBarDialog

    fun dismissTipsDialog() {
        if (tipsDialog.isShowing) tipsDialog.dismiss()
    }

    /**
     * Closes the upgrade dialogs and returns the graph to the home screen.
     */
    fun resetDashboard() {
        dismissTipsDialog()
        if (tipsButtonDialog.isShowing) tipsButtonDialog.dismiss()
        if (circularProgressBarDialog.isShowing) circularProgressBarDialog.dismiss()
        val host = supportFragmentManager.findFragmentById(R.id.navgraphdashboard) as? NavHostFragment
        host?.navController?.popBackStack(R.id.homeFragment, false)
    }

    fun showNewFirmwareFoundPromptDialog() {
        tipsDialog.setTitleText(R.string.ForcedUpgrade_DiscoverTheNewFirmware)
        tipsDialog.setMessageText(R.string.ForcedUpgrade_PleasePlugTheDeviceIntoTheChargingCableNotUDiskModeAndPutTheDeviceInAPPControlMode)
        tipsDialog.setSureText(R.string.ForcedUpgrade_upgradeImmediately)
        tipsDialog.sureCallback = { dashboardViewModel.dispatch(DashboardUiEvent.InstallFota) }
        if (!tipsDialog.isShowing) tipsDialog.show()
    }

    fun showForceUpgradeServerResourceDoesNotExistDialog() {
        tipsButtonDialog.setTitleText(R.string.ForcedUpgrade_FirmwareUpgradeFailed)
        tipsButtonDialog.setIconResource(R.drawable.ic_img_ota_fail)
        tipsButtonDialog.setMessageText(R.string.dashboard_TheUpgradePackageIsNotAvailableOnTheServer)
        tipsButtonDialog.setButtonText(R.string.voicefile_GotIt)
        tipsButtonDialog.setOnConfirmListener {}
        if (!tipsButtonDialog.isShowing) tipsButtonDialog.show()
    }

    fun showNormalUpgradeOTAResultDialog(success: Boolean) {
        showUpgradeResult(success)
        tipsButtonDialog.setButtonText(R.string.voicefile_GotIt)
        tipsButtonDialog.setOnConfirmListener {}
        if (!tipsButtonDialog.isShowing) tipsButtonDialog.show()
    }

    fun showForceUpgradeOTAResultDialog(success: Boolean) {
        showUpgradeResult(success)
        // A failed forced upgrade offers the install again; a success only closes.
        if (success) {
            tipsButtonDialog.setButtonText(R.string.voicefile_GotIt)
            tipsButtonDialog.setOnConfirmListener {}
        } else {
            tipsButtonDialog.setButtonText(R.string.connect_Retry)
            tipsButtonDialog.setOnConfirmListener(ForceUpgradeNetworkExceptionListener(this))
        }
        if (!tipsButtonDialog.isShowing) tipsButtonDialog.show()
    }

    private fun showUpgradeResult(success: Boolean) {
        circularProgressBarDialog.updateProgress(0)
        if (circularProgressBarDialog.isShowing) circularProgressBarDialog.dismiss()
        if (success) {
            tipsButtonDialog.setTitleText(R.string.dashboard_FirmwareUpgradedSuccessfully)
            tipsButtonDialog.setIconResource(R.drawable.ic_img_notice_shutdown)
            tipsButtonDialog.setMessageText(R.string.myDevice_TheCurrentFirmwareVersionIsUpToDate)
        } else {
            tipsButtonDialog.setTitleText(R.string.ForcedUpgrade_FirmwareUpgradeFailed)
            tipsButtonDialog.setIconResource(R.drawable.ic_img_ota_fail)
            tipsButtonDialog.setMessageText(R.string.ForcedUpgrade_UpgradeFailure)
        }
    }

    /**
     * Called on sign-out: ends the cloud uploads and downloads (running or paused) of the account
     * that is leaving.
     */
    fun syncRecorderFiles() {
        if (CloudFilesManager.isUploading || CloudFilesManager.uploadPaused) {
            cloudFilesManager.stopUploadRecorderFiles()
        }
        if (CloudFilesManager.isDownloading || CloudFilesManager.downloadPaused) {
            cloudFilesManager.stopDownloadRecorderFiles()
        }
    }

    fun clearFirebaseUserId() {
        val helper = FirebaseAnalyticsHelper.getInstance()
        helper.analytics.setUserId(null)
        helper.crashlytics.setUserId("")
    }
}
