/*
 * Maps numeric server response codes to localized messages from string resources. Strings are
 * resolved through an application context that ResponseCodeUtilsContext obtains lazily from
 * AppProvider. Unlisted codes and a null code both yield the network-error message.
 */
package com.zenlero.nicebuild.android.nicebuild.util

import android.content.Context
import com.zenlero.nicebuild.android.nicebuild.R

object ResponseCodeUtils {
    /**
     * Resolved on first access, so AppProvider must already be able to return the app context by
     * then.
     */
    val context: Context by lazy { ResponseCodeUtilsContext() }

    fun getResponseMessage(code: Int?): String {
        // A null code gets the same network-error text as the else branch.
        if (code == null) return context.getString(
            R.string.changePassword_NetworkErrorPleaseCheckNetwork
        )
        // Any code not listed below, such as 40001, falls to the else branch.
        return when (code) {
            //状态码描述
            20000 -> context.getString(R.string.network_success)
            20010 -> context.getString(
                R.string.network_successNoService
            )

            40000 -> context.getString(R.string.network_errorClient)
            40201 -> context.getString(
                R.string.network_errorDBNotExist
            )

            40202 -> context.getString(R.string.network_errorDBExist)
            // 40300 and 40312 both return the original-password-incorrect message.
            40300 -> context.getString(
                R.string.changePassword_TheOriginalPasswordWasEnteredIncorrectlyPleaseCheck
            )

            40311 -> context.getString(
                R.string.login_AccountDoesNotExist
            )

            40312 -> context.getString(
                R.string.changePassword_TheOriginalPasswordWasEnteredIncorrectlyPleaseCheck
            )

            40320 -> context.getString(
                R.string.network_errorTokenNoFound,
            )

            40321 -> context.getString(
                R.string.network_errorTokenExpires,
            )

            40322 -> context.getString(
                R.string.network_errorTokenSqueezes
            )

            40331 -> context.getString(R.string.network_errorNotLogin)
            40511 -> context.getString(
                R.string.network_incorrectVerificationCode,
            )

            40512 -> context.getString(
                R.string.network_errorVerifyExpire
            )

            40522 -> context.getString(
                R.string.network_errorVerifyLimitSend
            )

            40610 -> context.getString(R.string.register_ServerError)
            40913 -> context.getString(
                R.string.register_ThisMailboxIsAlreadyInUse,
            )

            50000 -> context.getString(R.string.network_errorServerUnkown)
            50001 -> context.getString(
                R.string.network_errorServerEmpty
            )
            // 获取失败的返回消息
            else -> context.getString(R.string.changePassword_NetworkErrorPleaseCheckNetwork)
        }
    }
}
