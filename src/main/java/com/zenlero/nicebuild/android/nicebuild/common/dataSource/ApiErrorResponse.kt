/*
 * Wraps a thrown exception as a response whose only set field is error.
 */
package com.zenlero.nicebuild.android.nicebuild.common.dataSource

data class ApiErrorResponse<T>(
    val throwable: Throwable
) : ApiResponse<T>(error = throwable)
