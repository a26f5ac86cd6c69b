/*
 * Profile screen state whose defaults read the stored avatar, nickname and email from preferences
 * each time an instance is built without them.
 */
package profile

import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil

data class PersonalInformationViewState constructor(
    val avatarUrl: String = PreferencesUtil.getInstance().getString("user_avatar_key"),
    val nickname: String = PreferencesUtil.getInstance().getString("nickname_key"),
    val email: String = PreferencesUtil.getInstance().getString("email_key"),
    val isLoading: Boolean = false
)
