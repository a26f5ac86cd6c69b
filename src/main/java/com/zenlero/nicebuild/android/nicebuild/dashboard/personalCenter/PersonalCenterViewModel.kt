/*
 * Holds the personal-center screen state: nickname, avatar URL, email, storage usage and whether
 * the user has ever bound a device. onResume fills the state from values cached in preferences.
 * onStart registers a Bluetooth listener and fetches user information and then bound devices off
 * the main thread. Fetched user fields are written back to preferences and copied into the state.
 * The listener is removed again in onStop, and Bluetooth status changes go out as one-off Refresh
 * events, kept apart from the state.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.audio.ValueTrackingLiveData
import app.personalcenter.PersonalCenterEvent
import app.personalcenter.PersonalCenterViewState
import app.recorder.callback.RecorderCallback
import app.util2.postLiveValue
import app.util2.postReducedValue
import app.util2.setReducedValue

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice.status.CHBluetoothStatus
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.concurrency.CoroutineDispatchers

import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

import java.util.regex.Matcher
import java.util.regex.Pattern

class PersonalCenterViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val userRepository: UserRepository,
    private val deviceRepository: DeviceRepository
) : BaseViewModel(coroutineDispatchers) {

    /**
     * Seeded with a default state so every reducer below always has a value to copy.
     */
    private val mutableState: MutableLiveData<PersonalCenterViewState> = MutableLiveData(PersonalCenterViewState())
    val state: LiveData<PersonalCenterViewState> = mutableState

    private val _updateEvents: ValueTrackingLiveData<PersonalCenterEvent> = ValueTrackingLiveData()
    val updateEventsFlow: LiveData<PersonalCenterEvent> = _updateEvents

    var loaded : Boolean = false

    override fun onResume() {
        super.onResume()
        Logger2.debug("nickname  ${getDisplayName()}")
        // Shows the last cached name and avatar at once, before any network result arrives.
        setReducedValue(mutableState) {
            it.copy(
                avatarUrl = PreferencesUtil.getInstance().getString("user_avatar_key"),
                nickname = getDisplayName()
            )
        }

    }


    /**
     * Posts Refresh for every status change, whatever the device serial or status.
     */
    private val bluetoothListener = object : RecorderCallback() {
        override fun onBluetoothStatus(deviceSN: String, status: CHBluetoothStatus) {
            // 发送事件
            postLiveValue(_updateEvents, PersonalCenterEvent.Refresh)
        }
    }

    fun getDisplayName(): String {
        // Guests see a localized prompt in place of a name, so the cached nickname is ignored in
        // guest mode.
        return if (GuestModeHelper.getInstance().guestMode) {
            AppProvider.getAppContext()
                .getString(R.string.mine_ToLogInToExperienceMoreFunctions)
        } else {
            PreferencesUtil.getInstance()
                .getString("nickname_key")
        }
    }

    override fun onStart() {
        super.onStart()

        // Added here and removed in onStop, so Bluetooth callbacks only arrive between start and
        // stop.
        RecorderManager.getInstance().addListener(bluetoothListener)
        launch {
            // Both fetches run in one coroutine, so the device query waits until user info,
            // including any avatar lookup, has finished.
            fetchUserInformation()
            fetchUserBindDevice()
        }
    }

    override fun onStop() {
        super.onStop()
        RecorderManager.getInstance().removeListener(bluetoothListener)
    }

    private suspend fun fetchUserBindDevice() {
        val response = withContext(Dispatchers.IO) {
            deviceRepository.getUserBindDevice()
        }
        Logger2.info("设备绑定信息 $response")
        when (response) {
            is ApiSuccessApiResponse -> {
                // The flag is true for any non-empty list; a non-success response leaves the state
                // unchanged.
                setReducedValue(mutableState) {
                    val list = response.response
                    it.copy(hasHistoryBindDevice = !list.isEmpty())
                }
            }

            else -> {
            }
        }
    }

    private suspend fun fetchUserInformation() {
        val response = withContext(Dispatchers.IO) {
            userRepository.getUserInformation()
        }
        Logger2.info("用户信息 $response")
        when (response) {
            is ApiSuccessApiResponse -> {
                val data = response.data
                // A success with null data updates neither preferences nor state.
                if (data != null) {
                    PreferencesUtil.getInstance().store.putInt("user_id_key", data.id)

                    // Null fields are stored as empty strings, so later reads such as
                    // getDisplayName get a string.
                    PreferencesUtil.getInstance()
                        .putString("username_key", data.username ?: "")

                    PreferencesUtil.getInstance()
                        .putString("nickname_key", data.nickname ?: "")

                    PreferencesUtil.getInstance()
                        .putString("email_key", data.email ?: "")
                    // The nickname falls back to the username, then to the email just cached
                    // above. Space values are divided by 1000, 60 and 60, so 7,200,000 becomes 2.
                    // Progress is used over total as a float, so a zero total gives a non-finite
                    // value instead of throwing.
                    postReducedValue(mutableState) {
                        it.copy(
                            nickname = data.nickname ?: data.username
                            ?: PreferencesUtil.getInstance().getString("email_key"),
                            email = data.email ?: PreferencesUtil.getInstance()
                                .getString("email_key"),
                            usedSpace = data.usedSpace / 1000 / 60 / 60,
                            totalSpace = data.totalSpace / 1000 / 60 / 60,
                            progress = data.usedSpace.toFloat() / data.totalSpace
                        )
                    }
                    // 获取头像
                    data.avatarUrl?.let { fetchAvatar(it) }
                }
            }
            else -> {
                Logger2.error("获取用户信息失败")
            }
        }
    }

    /**
     * Turns the stored avatar path into a download URL through the repository.
     */
    private suspend fun fetchAvatar(path: String) {
        val response = withContext(Dispatchers.IO) {
            userRepository.inquireFileDownloadPath(path)
        }
        when (response) {
            is ApiSuccessApiResponse -> {
                val url = response.data!!.url
                val avatarUrlLocalCache =
                    PreferencesUtil.getInstance().getString("user_avatar_key")
                // Only the part before the query string is compared, so a re-signed URL of the same avatar is not stored again
                val pattern =
                    Pattern.compile("(https)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*\\?")
                val matcher: Matcher = pattern.matcher(url)
                var req = ""
                if (matcher.find()) {
                    req = matcher.group()
                }
                // Only a changed prefix stores and posts the new URL; otherwise the state keeps
                // the cached URL set in onResume.
                if (!avatarUrlLocalCache.contains(req)) {
                    PreferencesUtil.getInstance().putString("user_avatar_key", url)
                    postReducedValue(mutableState) {
                        it.copy(avatarUrl = url)
                    }
                }

            }
            else -> {

            }
        }
    }

}
