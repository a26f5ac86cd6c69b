/*
 * Results of personal info updates; a failed update carries its error message.
 */
package profile

sealed class PersonalInfoResult {

    data class FailedUpdateInformation constructor(
        val errorMsg: String
    ) : PersonalInfoResult()
}
