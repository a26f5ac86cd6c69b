/*
 * Wraps network calls for the repositories that extend it and turns each outcome into an
 * ApiResponse subtype, so callers branch on type instead of catching exceptions. executeHttp first
 * applies a guest-mode gate. It then runs the block and sorts the result into success, empty,
 * failed or error responses, posting "token_invalid" when the token is rejected. requestHttp
 * simply yields the value, or null.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import app.sync.actions.JsonUtils
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiEmptyResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiErrorResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiFailedResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiSuccessApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.exception.TokenInvalidException
import com.zenlero.nicebuild.android.nicebuild.common.throwable.TouristModeThrowable
import com.zenlero.nicebuild.android.nicebuild.common.util.GuestModeHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import retrofit2.HttpException

open class BaseRepository {

    /**
     * In guest mode without allowGuest, block is never invoked.
     * A guest logging in to an account (guestModeFlag) is let through; its recordings then move.
     */
    suspend fun <T> executeHttp(allowGuest: Boolean = false, block: suspend () -> ApiResponse<out T>): ApiResponse<T> {
        // All three conditions must hold to short-circuit. For example, guestMode true with
        // guestModeFlag true passes even when allowGuest is false.
        if(GuestModeHelper.getInstance().guestMode && !GuestModeHelper.guestModeFlag && !allowGuest) {
            return ApiErrorResponse<T>(TouristModeThrowable())
        }
        val result = runCatching { block() }
        return if(result.isSuccess) {
            val response = result.getOrThrow()
            return if(response.isSuccess) {
                response.data?.let {
                    // An empty list counts as no data. data = emptyList() yields ApiEmptyResponse,
                    // while listOf(item) yields ApiSuccessApiResponse.
                    if(it is List<*> && it.isEmpty()) {
                        ApiEmptyResponse(response.code, response.errorCode, response.errorMsg, response.msg, response.path, response.timestamp)
                    } else ApiSuccessApiResponse(it)
                } ?: ApiEmptyResponse(response.code, response.errorCode, response.errorMsg, response.msg, response.path, response.timestamp)
            } else {
                ApiFailedResponse<T>(response.code, response.errorCode, response.errorMsg)
            }
        } else {
            result.exceptionOrNull()?.let {
                Logger2.e(it.toString())
                if (it is HttpException) {
                    // Reads the HTTP error body as an ApiResponse to recover the server's code and
                    // message. If the body is missing or can't be parsed, the failed response
                    // carries null fields.
                    val errorResult = runCatching { JsonUtils.gson?.fromJson(it.response()?.errorBody()?.string(), ApiResponse::class.java) as ApiResponse<*>? }.getOrNull()
                    ApiFailedResponse<T>(errorResult?.code, errorResult?.errorCode, errorResult?.errorMsg)
                } else if(it is TokenInvalidException) {
                    LiveEventBus.get<Boolean>("token_invalid").post(true)
                    ApiErrorResponse<T>(it)
                } else ApiErrorResponse<T>(it)
            } ?: ApiEmptyResponse()
        }
    }

    /**
     * Any thrown error gives null without logging, so a null result can't be told apart from a
     * block that itself returned null.
     */
    suspend fun <T> requestHttp(block: suspend () -> T): T? =
        runCatching { block() }.onSuccess { Logger2.d(it.toString()) }.getOrNull()
}
