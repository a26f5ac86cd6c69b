/*
 * Sends a verification-code request through the API by handing the call to the inherited
 * executeHttp, whose result comes back as an ApiResponse with no payload.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi

class VerificationCodeRepository(private val api: NiceBuildApi) : BaseRepository() {
    suspend fun sendVerificationCode(key:String, model:String, target:String, type:String): ApiResponse<Unit> {
        return executeHttp {
            api.sendVerificationCode(key, model, target, type)
        }
    }
}
