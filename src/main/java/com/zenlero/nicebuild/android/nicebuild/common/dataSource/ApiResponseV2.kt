package com.zenlero.nicebuild.android.nicebuild.common.dataSource

import java.io.Serializable

/**
 * Common class used by API responses.
 * @param T the type of the response object
 */
open class ApiResponseV2<T>(
    open val success: Boolean,
    open val code: Int? = null,
    open val msg: String? = null,
    open val obj: T? = null
) : Serializable {
    /**
     * Lists every field, so obj's own toString decides how the payload appears.
     */
    override fun toString(): String {
        return "ApiResponseV2(success=$success, code=$code, msg=$msg, obj=$obj)"
    }
}
