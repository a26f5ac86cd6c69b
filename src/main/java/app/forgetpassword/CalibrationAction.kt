/*
 * Actions for checking form input: four carry the raw email, code, password or confirmation text,
 * and two carry no data and mark success or cancel.
 */
package app.forgetpassword

/**
 * Being sealed, a when over these cases can be exhaustive without an else.
 */
sealed class CalibrationAction {
    // 验证邮箱
    data class CalibrationEmail(val email: String) : CalibrationAction()

    // 验证码
    data class CalibrationVerificationCode(val verificationCode: String) : CalibrationAction()

    // 验证密码
    data class CalibrationPassword(val password: String) : CalibrationAction()

    // 验证确认密码
    data class CalibrationComfiredPassword(val comfiredPassword: String) : CalibrationAction()

    // 验证成功
    object CalibrationSuccess : CalibrationAction()

    // 验证取消
    object CalibrationCancel : CalibrationAction()
}
