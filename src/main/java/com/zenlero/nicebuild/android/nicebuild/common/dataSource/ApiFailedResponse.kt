/*
 * Server-reported failure carrying just code, errorCode and errorMsg, while the other fields stay
 * null.
 */
package com.zenlero.nicebuild.android.nicebuild.common.dataSource

data class ApiFailedResponse<T>(override val code: Int?, override val errorCode: String?, override val errorMsg: String?) :
    ApiResponse<T>(code = code, errorCode = errorCode, errorMsg = errorMsg)
