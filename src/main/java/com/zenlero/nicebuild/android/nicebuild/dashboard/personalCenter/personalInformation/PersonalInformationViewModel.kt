/*
 * Holds the state of a personal information screen: it loads the user's profile when created and,
 * for each edit action, submits the change and then reloads the profile. Screen data lives in
 * `_state` and is exposed as `stateData`. Failures from both loading and editing go to
 * `_viewEvents`. Nickname and avatar URL are also written to `PreferencesUtil`, and the nickname
 * and email fall back to stored preference values when the server omits them.
 */
package com.zenlero.nicebuild.android.nicebuild.dashboard.personalCenter.personalInformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenlero.nicebuild.android.nicebuild.base.ui.BaseViewModel
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.repository.UserRepository
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import com.zenlero.nicebuild.android.nicebuild.util.ResponseCodeUtils
import app.concurrency.CoroutineDispatchers
import app.audio.ValueTrackingLiveData
import app.util2.postState
import app.util2.setLiveValue
import app.util2.setState
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import profile.PersonalInfoAction
import profile.PersonalInfoResult
import profile.PersonalInformationViewState
import kotlinx.coroutines.launch

class PersonalInformationViewModel(
    coroutineDispatchers: CoroutineDispatchers,
    private val mUserRepository: UserRepository
) : BaseViewModel(coroutineDispatchers) {

    private val _state = MutableLiveData(PersonalInformationViewState())
    val stateData: LiveData<PersonalInformationViewState> = _state

    private val _viewEvents = ValueTrackingLiveData<PersonalInfoResult>()
    val viewEventsData: LiveData<PersonalInfoResult> = _viewEvents

    init {
        launch {
            // Passing false means the avatar path is requested but neither saved nor applied, so
            // the first load only fills in the nickname and email.
            onFetchUserInformation(false)
        }
    }

    fun onDispatch(viewAction: PersonalInfoAction) {
        launch {
            setLoading(true)

            val userId = PreferencesUtil.getInstance().getInt("user_id_key")

            // The only action handled is an edit; any other `PersonalInfoAction` subtype makes
            // this cast throw.
            viewAction as PersonalInfoAction.EditPersonalInformation

            val response = mUserRepository.editInfo(userId, viewAction.avatar, viewAction.nickname)
            Logger2.info("修改个人信息 " + response)
            when (response) {
                is ApiEmptyResponse -> {
                    onFetchUserInformation(true)
                }
                else -> {
                    Logger2.error("修改用户信息失败")
                    val message = ResponseCodeUtils.getResponseMessage(response.code)
                    // The failure message is derived from the response code by
                    // `ResponseCodeUtils`.
                    _viewEvents.setLiveValue(PersonalInfoResult.FailedUpdateInformation(message))
                }
            }

            // Runs only after the reload or the failure event finishes, because both suspend in
            // this same coroutine.
            setLoading(false)
        }
    }

    /**
     * save avatarUrl to preference
     * @param fetchNowApplyChanges true: save the fetched avatar url to preferences and apply it to the state,
     * false: ignore the fetched avatar url
     */
    private suspend fun onFetchAvatar(avatarUrl: String, fetchNowApplyChanges: Boolean) {
        val result = mUserRepository.inquireFileDownloadPath(avatarUrl)
        when(result) {
            is ApiSuccessApiResponse -> {
                if (fetchNowApplyChanges) {
                    // `data` must be non-null here, otherwise `!!` throws.
                    PreferencesUtil.getInstance().putString("user_avatar_key", result.data!!.url)
                    _state.postState {
                        copy(avatarUrl = result.data!!.url)
                    }
                }
            }
        }
    }

    /**
     * save nickname to preference and update the state with the user information
     */
    private suspend fun onFetchUserInformation(fetchNowApplyChanges: Boolean) {
        val response = mUserRepository.getUserInformation()
        Logger2.info("用户信息 " + response)
        when(response) {
            is ApiSuccessApiResponse -> {
                response.data?.let {
                    // A missing nickname is stored as an empty string, while the state below uses
                    // fallbacks instead.
                    PreferencesUtil.getInstance().putString("nickname_key", it.nickname ?: "")
                    _state.postState {
                        // Falls back from nickname to username to the stored email. For example,
                        // nickname null and username "bob" shows "bob".
                        copy(nickname = if (it.nickname != null) {
                            it.nickname
                        } else {
                            if (it.username != null) {
                                it.username
                            } else {
                                PreferencesUtil.getInstance().getString("email_key")
                            }
                        } , email = if (it.email != null) {
                            it.email
                        } else {
                            PreferencesUtil.getInstance().getString("email_key")
                        })
                    }

                    // Loads the avatar only after the nickname and email are posted, so those can
                    // appear before the avatar does.
                    val avatarUrl = it.avatarUrl
                    if (avatarUrl != null) {
                        onFetchAvatar(avatarUrl, fetchNowApplyChanges)
                    }
                }
            }
            else -> {
                Logger2.error("获取用户信息失败")
                val message = ResponseCodeUtils.getResponseMessage(response.code)
                // Fetch failures, including the one at creation, are reported with the same
                // `FailedUpdateInformation` event as edit failures.
                _viewEvents.setLiveValue(PersonalInfoResult.FailedUpdateInformation(message))
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Loading changes go through launch (main thread) with setState, while fetched data is sent with
        // postState.
        launch {
            _state.setState {
                copy(isLoading = isLoading)
            }
        }
    }
}
