package com.zenlero.nicebuild.android.nicebuild.common.dataSource

import java.io.Serializable

/**
 * Common class used by API responses.
 * @param T the type of the response object
 */
open class ApiResponse<T>(
    open val code: Int? = null,
    open val data: T? = null,
    open val errorCode: String? = null,
    open val errorMsg: String? = null,
    open val msg: String? = null,
    open val path: String? = null,
    open val timestamp: String? = null,
    open val error: Throwable? = null,
) : Serializable {
    /**
     * Returns true if api status is successful.
     */
    val isSuccess: Boolean
        get() = code != null && code ==  20000
}
