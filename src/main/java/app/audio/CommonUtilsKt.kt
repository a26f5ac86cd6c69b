/*
 * Top-level helpers, exposed to Java as CommonUtilsKt, for time formatting, byte-size checks,
 * resource lookups for OTA errors, battery levels and recording scenes, permission checks, view
 * visibility and analytics events. Several results depend on app-wide state read at call time: the
 * stored recorder scene and bound serial from PreferencesUtil, and the connection held by
 * RecorderManager. All the time formatters build on hoursOf, minutesOf and secondOfMinute, and
 * each of these takes a remainder before it divides. reverseGeocode shifts coordinates through
 * CoordinateOffsetter before it looks up an address.
 */
@file:JvmName("CommonUtilsKt")

package app.audio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.LongSparseArray
import android.view.View
import app.sync.model.SyncingFile
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecordFiles
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.CHRecorderDevice
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHOtaPushError
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.util.Calendar
import java.util.concurrent.ThreadLocalRandom

/**
 * Values come out in index order, which for LongSparseArray is ascending key order, and they go
 * into a new list, so later changes to the array do not show in it.
 */
fun <T> LongSparseArray<T>.valuesToList(): List<T> {
    if (size() == 0) {
        return emptyList()
    }
    val count = size()
    val result = ArrayList<T>(count)
    var i = 0
    while (i < count) {
        result.add(valueAt(i))
        i++
    }
    return result
}

/**
 * Seconds within the minute: 125,000 ms gives 125000 % 60000 = 5000, and then 5. Negative input
 * gives a negative result because Kotlin's remainder keeps the dividend's sign.
 */
fun secondOfMinute(timestampMillis: Long): Long {
    return (timestampMillis % 60000 / 1000)
}

/**
 * A null receiver falls through to the generic try-again message, like any error not listed here.
 * Several errors share one message; for example, the restart and write-count errors both map to
 * the too-many-tries text.
 */
fun CHOtaPushError?.getOtaErrorMessageRes(): Int {
    return when (this) {
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH,
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING,
            -> R.string.connect_TheDeviceIsNotInAPPControlModePleaseFlipTheSwitchToAPPControlModeAndTryAgain

        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_FLASH_WRITE_FAIL -> R.string.myDevice_EquipmentFailureFlashWriteFailure
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_SPACE_LOW -> R.string.myDevice_EquipmentFailureBecauseSpaceIsFull
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_U_DISK_MODE -> R.string.myDevice_EquipmentFailureBecauseUDiskMode
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_VERSION_NOT_MATCH -> R.string.myDevice_EquipmentFailureVersionNotMatch
        CHOtaPushError.OTA_PUSH_ERROR_RESTART, CHOtaPushError.OTA_PUSH_ERROR_DEVICE_WRITE_MORE_COUNT -> R.string.myDevice_EquipmentFailureTryTooMuch
        CHOtaPushError.OTA_PUSH_ERROR_FILE_ERROR, CHOtaPushError.OTA_PUSH_ERROR_FILE_NOT_EXISTS, CHOtaPushError.OTA_PUSH_ERROR_OTA_FILE_SIZE_TOO_LARGE -> R.string.myDevice_EquipmentFailureBecauseDocumentExceptions
        CHOtaPushError.OTA_PUSH_ERROR_USER_INTERRUPT -> R.string.myDevice_ConnectionInterruptedDeviceUpdateFailedPleaseTryAgainOrContactOnlineCustomerServiceDirectly
        else -> {
            R.string.myDevice_EquipmentFailureTryAgain
        }
    }
}

/**
 * Only the mode-mismatch and recording errors get their own text here; every other error, null
 * included, becomes the generic upgrade-failure string.
 */
fun CHOtaPushError?.getUpgradeFailureRes(): Int {
    return when (this) {
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_MODE_NOT_MATCH,
        CHOtaPushError.OTA_PUSH_ERROR_DEVICE_RECORDING,
            -> R.string.myDevice_TheDeviceIsNotInAPPControlMode

        else -> {
            R.string.ForcedUpgrade_UpgradeFailure
        }
    }
}

/**
 * Levels outside 0..100, such as -1 or 120, reach the else branch and show the full icon, the same
 * as 71 to 100.
 */
fun getBatteryIconRes(level: Int): Int {
    return when {
        level in 71..100 -> R.drawable.ic_battery_percent_4
        level in 51..70 -> R.drawable.ic_battery_percent_3
        level in 21..50 -> R.drawable.ic_battery_percent_2
        level in 11..20 -> R.drawable.ic_battery_percent_yellow
        level in 0..10 -> R.drawable.ic_battery_percent_red
        else -> {
            R.drawable.ic_battery_percent_4
        }
    }
}

fun isGpsEnabled(activity: Activity): Boolean {
    val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

/**
 * Stops at the first denied permission. With no arguments the loop never runs and the result is
 * true.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    // 检查所有通过参数传入的权限是否都被授予
    for (permission in permissions) {
        val result = packageManager.checkPermission(permission, packageName)
        if (PackageManager.PERMISSION_DENIED == result) {
            Logger2.warn("required permission not granted . permission = $result")
            return false
        }
    }
    return true
}

fun openLocationSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

/**
 * max is exclusive, so randomInt(1, 6) yields 1 to 5, and min >= max throws
 * IllegalArgumentException.
 */
fun randomInt(min: Int, max: Int): Int {
    return ThreadLocalRandom.current().nextInt(min, max)
}

/**
 * The field is a Calendar field constant such as Calendar.HOUR_OF_DAY. It is read from the
 * current time in the default zone.
 */
fun getCalendarField(field: Int): Int {
    val calendar = Calendar.getInstance()
    return calendar[field]
}
fun View.goneView() {
    visibility = View.GONE
}
fun View.invisibleView() {
    visibility = View.INVISIBLE
}
fun View.showView() {
    visibility = View.VISIBLE
}

fun View.setInteractive(enabled: Boolean) {
    isClickable = enabled
    isFocusable = enabled
}

/**
 * Returns an empty string when either coordinate is exactly 0.0, when either location permission
 * is missing, or when the lookup throws, so all three cases look the same to the caller.
 */
fun reverseGeocode(realTimeLatitude: Double, realTimeLongitude: Double): String {
    return try {
        val addressInfo = if (realTimeLongitude != 0.0 && realTimeLatitude != 0.0 &&
            AppProvider.getAppContext().hasPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        ) {
            val s = CoordinateOffsetter.offsetCoordinates(realTimeLatitude, realTimeLongitude)
            LocationUtils.reverseGeocode(s[0], s[1]).also {
                Logger2.debug("地址信息 $it")
            }
        } else {
            ""
        }
        addressInfo
    } catch (_: Exception) {
        ""
    }
}

/**
 * Runs eagerly, unlike Sequence.map: every item goes through action at once, as the lambda's
 * receiver, and the results are collected into a new ArrayList.
 */
fun <T, R> Iterable<T>.mapEach(action: T.() -> R): Iterable<R> {
    val extensionResult: MutableList<R> = ArrayList()
    for (item in this) {
        val convertedItem = action.invoke(item)
        extensionResult.add(convertedItem)
    }
    return extensionResult
}

/**
 * 格式化为时分秒格式
 */
fun formatHms(millis: Long): String {
        // Hours wrap every 24 hours through hoursOf. For example, 3,725,000 ms gives "01:02:05",
        // while 90,000,000 ms (25 h) gives "01:00:00".
        val h = millis.hoursOf
        val m = millis.minutesOf
        val s = secondOfMinute(millis)

        return "${if (h < 10) "0$h" else h.toString()}" +
                ":${if (m < 10) "0$m" else m.toString()}" +
                ":${if (s < 10) "0$s" else s.toString()}"
    }

/**
 * 格式化为分秒格式
 */
fun formatMinutesSeconds(millis: Long): String {
        val h = millis.hoursOf
        val m = millis.minutesOf
        val s = secondOfMinute(millis)

        // Hours fold into the minute field, so 3,725,000 ms gives h=1, m=2, s=5 and prints
        // "62:05". The minute is zero-padded only when h is 0, so 125,000 ms prints "02:05".
        return "${if (h == 0L && m < 10) "0$m" else h * 60 + m}" +
                ":${if (s < 10) "0$s" else s.toString()}"
    }


/**
 * 获取小时数（0-23）
 */
val Long.hoursOf: Long
    get() {
        // The remainder by 86,400,000 removes whole days before the division; 90,000,000 ms yields
        // 1.
        return this % 86400000 / 3600000 // 1小时 = 3600000毫秒
    }

val Long.minutesOf: Long
    get() {
        return this % 3600000 / 60000
    }

/**
 * Whole days drop out because the parts come from the wrapped fields: 3,725,000 ms gives 3,725,
 * but 90,000,000 ms gives 3,600.
 */
fun Long.toTotalSeconds(): Long {
    return this.hoursOf * 3600 +
            this.minutesOf * 60 +
            secondOfMinute(this)
}

fun sizeIs(size: Long, limits: Int): Boolean {
    // Integer division floors to whole megabytes before the comparison. So 1,572,864 bytes with
    // limits 1 gives 1 > 1, which is false, while 2,097,152 bytes gives true.
    val mb = size / 1024 / 1024
    return (mb > limits)
}

/**
 * True in the music scene (scene key 4), where the recorder keeps its audio and streams none while
 * recording.
 */
fun isRecorderIdleScene(): Boolean = PreferencesUtil.getInstance().getInt("recorder_scene_key") == 4

/**
 * True only in scene 4 while RecorderManager reports no connection. The value is read fresh on
 * every access.
 */
val divideByRecordRate: Boolean
    get() {
        var pcmData = false
        val recType = PreferencesUtil.getInstance().getInt("recorder_scene_key")
        if (recType == 4) {
            if (!RecorderManager.getInstance().isConnected()) {
                pcmData = true
            }
        }
        return pcmData
    }

// 根据当前录音场景选择除数
fun sizeToDuration(size: Long, isPcm: Boolean = divideByRecordRate): Long {
    // The default argument is evaluated on each call. For 1,920 bytes this gives 1,920 / 192 = 10
    // when isPcm is true, and 1,920 / 36 = 53 otherwise, with the remainder dropped.
    return size / (if (isPcm) 192 else 36)
}

/**
 * The key is the bound serial concatenated with sessionId, and isDeviceExisting is always true.
 */
fun SyncingFile.toRecordFiles(): CHRecordFiles {
    // The serial is read from preferences separately for key and for sn; with serial "SN01" and
    // sessionId 42, the key is "SN0142".
    return CHRecordFiles(
        key = "${PreferencesUtil.getInstance().getString("device_bind_sn_key")}${sessionId}",
        sessionId = sessionId,
        sn = PreferencesUtil.getInstance().getString("device_bind_sn_key"),
        scene = scene,
        fileSize = fileSize,
        syncSource = source,
        fileNickName = scene.getRecordSceneName(),
        isDeviceExisting = true,
    )
}

fun Int?.getRecordSceneName(): String {
    val context = AppProvider.getAppContext()
    return when (this) {
        2 -> context.getString(R.string.recordSetting_Interview)
        3 -> context.getString(R.string.recordSetting_Classroom)
        4 -> context.getString(R.string.recordSetting_Music)
        5 -> context.getString(R.string.recordSetting_Meeting)
        6 -> context.getString(R.string.recordSetting_Scheduled)
        else -> {
            context.getString(R.string.recordSetting_Memo)
        }
    }
}

fun Int.instructionEvent() {
    // Numbers outside 0..5 log nothing, and each event carries an empty Bundle.
    when (this) {
        0 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("using_online_customer_service", Bundle())
        1 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("how_to_bind_the_device", Bundle())
        2 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("how_to_start_recording", Bundle())
        3 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("how_to_play_the_recording", Bundle())
        4 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("view_faq", Bundle())
        5 -> FirebaseAnalyticsHelper.getInstance().analytics.logEvent("view_instructions_for_use", Bundle())
    }
}

fun isDeviceVersionSupported(): Boolean {
    val device = RecorderManager.getInstance().getCurrentDevice()?.device
    // With no current device, or one that is not a CHRecorderDevice, the version is -1 and the
    // result is false; firmware 20 or higher passes.
    return ((device as? CHRecorderDevice)?.firmwareVersion ?: -1) > 19
}

/**
 * 在父视图上 post 任务
 */
fun View.postUpdate(position: Int) {
    // The cast needs the view to be attached to a parent that is a View; a detached view or a
    // parent of another type throws here.
    val lastGuideItem = parent as View

    lastGuideItem.post(PostUpdateRunnable(this, position, lastGuideItem))
}
