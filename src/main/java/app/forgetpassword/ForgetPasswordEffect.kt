/*
 * One-off effects; the only case carries an error message string.
 */
package app.forgetpassword

sealed class ForgetPasswordEffect {
    // 显示错误信息
    data class ShowForgetPasswordErrorMsg(@JvmField val errorMsg: String) : ForgetPasswordEffect()
}
