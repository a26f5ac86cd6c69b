/*
 * Actions on personal info; the edit action carries an avatar and nickname.
 */
package profile

sealed class PersonalInfoAction {

    data class EditPersonalInformation constructor(
        val avatar: String = "",
        val nickname: String = ""
    ) : PersonalInfoAction()
}
