/*
 * Immutable UI state for the personal center screen. Its defaults are read from preferences each
 * time an instance is built without those arguments. Storage figures and progress start at zero
 * until they are supplied.
 */
package app.personalcenter

import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

data class PersonalCenterViewState(
    val avatarUrl: String = PreferencesUtil.getInstance().getString("user_avatar_key"),
    val nickname: String = if (GuestModeHelper.getInstance().guestMode) {
        AppProvider.getAppContext().getString(R.string.mine_ToLogInToExperienceMoreFunctions)
    } else {
        PreferencesUtil.getInstance().getString("nickname_key")
    },
    val email: String = PreferencesUtil.getInstance().getString("email_key"),
    val usedSpace: Long = 0L,
    val totalSpace: Long = 0L,
    val progress: Float = 0f,
    val hasHistoryBindDevice: Boolean = false,
)
