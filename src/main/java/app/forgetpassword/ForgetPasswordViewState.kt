/*
 * Form state snapshot: a loading flag plus flags for field validity, code sending, button
 * enablement and overall success, all false by default for an untouched form.
 */
package app.forgetpassword

data class ForgetPasswordViewState(
    // 是否显示加载中
    val loading: Boolean = false,

    // 邮箱是否合法
    val isEmailValid: Boolean = false,

    // 验证码是否合法
    val isVerificationCode: Boolean = false,

    // 密码是否合法
    val isPasswordValid: Boolean = false,

    // 确认密码是否合法
    val isComfiredPasswordValid: Boolean = false,

    // 发送验证码是否成功
    val isSendVerificationCodeSuccess: Boolean = false,

    // 忘记密码按钮是否可用
    val isForgetPasswordButtonState: Boolean = false,

    // 忘记密码是否成功
    val isForgetPasswordSuccess: Boolean = false,
)
