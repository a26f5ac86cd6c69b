/*
 * Turns CancellationAccountsIntent values into screen state and one-off events for closing a user
 * account. onDispatch is the single entry point: a password change updates the validity flag,
 * LoadDevices asks DeviceRepository for bound devices and reports whether none remain, and
 * DeleteAccount sends the stored password to UserRepository and, on an empty reply, stops
 * recording and clears local account keys. The password lives in a field, so PasswordChanged must
 * arrive before DeleteAccount for a non-empty password to be sent.
 */
package com.zenlero.nicebuild.android.nicebuild.onboarding.cancellationAccounts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cancellation.CancellationAccountsEvent
import cancellation.CancellationAccountsIntent
import cancellation.CancellationAccountsState
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.DeviceRepository
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import com.zenlero.nicebuild.android.nicebuild.util.helper.CloudBoundDeviceHelper
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import app.concurrency.CoroutineDispatchers
import app.util2.postLiveValue
import app.util2.setState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio.ValueTrackingLiveData
import timber.log.Timber

class CancellationAccountsViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val mUserRepository: UserRepository,
    private val mDeviceRepository: DeviceRepository,
) : BaseViewModel(coroutineDispatchers) {

    /**
     * Starts from the default CancellationAccountsState; only this class writes it, and the UI
     * reads it through state.
     */
    private val _state = MutableLiveData(CancellationAccountsState())
    val state: LiveData<CancellationAccountsState> get() = _state

    /**
     * Carries one-off outcomes such as toasts, error messages, device status and Done, kept apart
     * from the persistent state.
     */
    private val _events = ValueTrackingLiveData<CancellationAccountsEvent>()
    val events: LiveData<CancellationAccountsEvent> get() = _events

    /**
     * Holds the latest text from PasswordChanged; it stays empty until the first change, and
     * DeleteAccount sends it as it stands.
     */
    private var password: String = ""

    fun onDispatch(intent: CancellationAccountsIntent) {
        when (intent) {
            is CancellationAccountsIntent.PasswordChanged -> {
                password = intent.value
                // Password must be 6 to 16 characters long
                val isValid = password.length in 6..16
                _state.setState { copy(isPasswordValid = isValid) }
            }

            CancellationAccountsIntent.LoadDevices -> {
                launch {
                    setLoading(true)
                    // The repository call runs on the IO dispatcher, and its result returns to the
                    // launched coroutine before any event is posted.
                    val apiResponse = withContext(Dispatchers.IO) {
                        mDeviceRepository.getUserBindDevice()
                    }
                    Timber.d("设备绑定信息 $apiResponse")
                    // An empty reply is read as no bound devices, so the cached device list is
                    // cleared and unbundled is reported as true.
                    if (apiResponse is ApiEmptyResponse) {
                        CloudBoundDeviceHelper.getInstance().clear()
                        postLiveValue(_events,
                            CancellationAccountsEvent.ShowDeviceNotUnbundled(unbundled = true))
                    } else if (apiResponse is ApiSuccessApiResponse) {
                        // A list reply replaces the cached devices with a new mutable list; an
                        // empty list also yields unbundled true, and any device yields false.
                        CloudBoundDeviceHelper.getInstance().devices =
                            apiResponse.response.toMutableList()
                        val isEmpty = apiResponse.response.isEmpty()
                        postLiveValue(_events,
                            CancellationAccountsEvent.ShowDeviceNotUnbundled(isEmpty))
                    } else {
                        // Any other response type is shown as a toast, using the message looked up
                        // for its code.
                        postLiveValue(_events,
                            CancellationAccountsEvent.ShowToast(
                                ResponseCodeUtils.getResponseMessage(apiResponse.code)))
                    }
                    // Runs after each of the three branches, so the loading flag is cleared
                    // whatever the outcome.
                    setLoading(false)
                }

            }

            CancellationAccountsIntent.DeleteAccount -> {
                executeRequest {
                    setLoading(true)
                    // The user id is read before the cleanup below removes user_id_key, and that
                    // removal only happens on success.
                    val userId = PreferencesUtil.getInstance().getInt("user_id_key")
                    val apiResponse = mUserRepository.deleteSelfUser(userId, password)
                    Timber.i("注销账户结果 $apiResponse")
                    // Only an empty response counts as a successful deletion; any other result
                    // leaves local data in place and posts an error message.
                    if(apiResponse is ApiEmptyResponse) {
                        // Recording is stopped before its session, file and offset keys are
                        // removed.
                        RecorderManager.getRecorder().stopRecording()
                        PreferencesUtil.getInstance()
                            .removeKeys(
                                "bluetooth_connection_key",
                                "recording_file_key",
                                "recording_session_key",
                                "recording_offset_key",
                                "refreshToken_key",
                                "accessToken_key",
                                "refreshToken_timestamp_key",
                                "accessToken_timestamp_key",
                                "username_key",
                                "nickname_key",
                                "guest_user_name",
                                "guest_email",
                                "email_key",
                                "user_avatar_key",
                                "user_id_key",
                                "record_timestamp_key",
                                "device_bind_sn_key",
                                "recorder_file_source_key",
                                "recorder_file_synchronously_key",
                                "recorder_files_key",
                                "recorder_standard_weight_key",
                                "longitude_key",
                                "latitude_key",
                                "location_information_key",
                                "voice_activated_recording_key",
                                "longest_recordable_duration_key",
                                "ai_noise_reduction_key",
                                "privacy_settings_key",
                                "voice_recorder_signal_light",
                                "available_storage_space_key",
                                "log_output_file_switch_key",
                                "recording_location_info_key",
                            )
                        postLiveValue(_events, CancellationAccountsEvent.Done)
                    } else {
                        postLiveValue(_events,
                            CancellationAccountsEvent.ShowErrorMsg(
                                ResponseCodeUtils.getResponseMessage(apiResponse.code)))
                    }
                    // Clears the loading flag after either branch.
                    setLoading(false)
                }

            }

            else -> {}
        }
    }

    /**
     * Writes the loading flag through its own launch rather than inline; it is called from both
     * the launch block and the executeRequest block.
     */
    private fun setLoading(isLoading: Boolean) {
        launch {
            _state.setState { copy(isLoading = isLoading) }
        }
    }
}
