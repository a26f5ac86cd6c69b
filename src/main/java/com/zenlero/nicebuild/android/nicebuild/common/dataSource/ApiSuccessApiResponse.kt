/*
 * Wraps a payload as data, with code and every other field null.
 */
package com.zenlero.nicebuild.android.nicebuild.common.dataSource

data class ApiSuccessApiResponse<T>(val response: T) : ApiResponse<T>(null, response)
