/*
 * Response with no payload: data and error stay null in the base class, while code, errorCode,
 * messages, path and timestamp come from this class's own overriding properties, which toString
 * prints.
 */
package com.zenlero.nicebuild.android.nicebuild.common.dataSource

class ApiEmptyResponse<T>(
    override val code: Int? = null,
    override val errorCode: String? = null,
    override val errorMsg: String? = null,
    override val msg: String? = null,
    override val path: String? = null,
    override val timestamp: String? = null
) : ApiResponse<T>(
    code = code,
    null,
    errorMsg = errorMsg,
    msg = msg,
    path = path,
    timestamp = timestamp
) {
    override fun toString(): String {
        return "code:$code data:$data errorCode:$errorCode errorMsg:$errorMsg msg:$msg path:$path timestamp:$timestamp error:$error"
    }
}
