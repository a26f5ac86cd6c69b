/*
 * Exposes account operations on the NiceBuild backend as suspend functions, each wrapping one
 * NiceBuildApi call in the inherited executeHttp block so callers get an ApiResponse. Only two
 * methods prepare input first: the download-path lookup turns a path into a URL through the
 * injected DownloadUrlBuilder, and the profile edit builds a multipart body wrapped in a
 * progress-reporting body. No state is shared between calls beyond the two constructor
 * dependencies.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.LoginToken
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.TempToken
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserInformation
import app.sync.actions.DownloadUrlBuilder
import app.fileutil.FileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.progress2.ProgressRequestBody
import java.io.File

class UserRepository(
    val api: NiceBuildApi, val pathResolver: DownloadUrlBuilder
) : BaseRepository() {
    suspend fun getUserInformation(): ApiResponse<UserInformation> {
        return executeHttp {
            api.getUserInformation()
        }
    }
    //    临时token
    suspend fun getUserTempToken(sn: String): ApiResponse<TempToken> {
        // This is the only request here that passes true to executeHttp; every other method uses
        // the default call.
        return executeHttp(true) {
            api.getUserTempToken(sn)
        }
    }

    suspend fun inquireFileDownloadPath(path: String): ApiResponse<FileDownloadUrl> {
        return executeHttp {
            // The path is resolved inside the executeHttp block, so the work of buildDownloadUrl
            // runs within the same wrapped call as the request.
            val url = pathResolver.buildDownloadUrl(path)
            api.getFileDownloadUrl(url)
        }
    }

    //    修改密码
    suspend fun changePassword(mode: String, newPassword: String, oldPassword: String, username: String): ApiResponse<Unit> {
        return executeHttp {
            api.changePassword(mode,newPassword,oldPassword,username)
        }
    }
    //    注销
    suspend fun deleteSelfUser(id: Int,password:String): ApiResponse<Unit> {
        return executeHttp {
            api.deleteSelfUser(id,password)
        }
    }

    //    修改用户信息 data:id nickname 以及avatar
    suspend fun editInfo(id: Int,avatar:String,nickname:String):ApiResponse<Unit>{
        return executeHttp {
            var lastPercent = -1
            var uploadedBytes = 0L
            //默认长度为-1
            var size = -1L
            val multipartBuilder = MultipartBody.Builder()
            // The id is always sent, while the avatar and nickname parts are added only when their
            // strings are non-empty, so an empty value leaves that field out of the request.
            multipartBuilder.addFormDataPart("id",id.toString())
            if (avatar.isNotEmpty()){
                val image = File(avatar)
                val realName = FileUtils.DEFAULT_FLAG
                var fileName: String = image.absolutePath
                if (fileName.isEmpty()) {
                    fileName = ""
                } else {
                    // Keeps only the last path segment as the part's file name, for example
                    // /sdcard/pics/me.png becomes me.png.
                    val pos = fileName.lastIndexOf(File.separator)
                    if (pos != -1) {
                        fileName = fileName.substring(pos + 1)
                    }
                }
                size = image.length()
                // 创建RequestBody,用于封装构建RequestBody
                val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), image)
                multipartBuilder.addFormDataPart("avatar", fileName, requestBody)
            }
            if (nickname.isNotEmpty()){
                multipartBuilder.addFormDataPart("nickname",nickname)
            }
            val requestBody = multipartBuilder.build()
            // 上传进度回调
            val progressRequestBody = ProgressRequestBody(requestBody) { _, _, _, bytesWritten ->
                uploadedBytes += bytesWritten
                // Written bytes accumulate across callbacks, and the percent is measured against
                // the avatar file length alone. The guard skips the division when no avatar was
                // added or the file is empty. Example: with size 2000 and 500 bytes written so
                // far, the percent is 25.
                if (size > 0) {
                    val percent = (uploadedBytes * 100 / size).toInt()
                    if (percent != lastPercent) {
                        lastPercent = percent
                    }
                }
            }
            // The wrapped body is sent instead of the plain multipart body so the callback sees
            // the bytes as they are written.
            api.editInfo(progressRequestBody)
        }
    }


    //    忘记密码
    suspend fun forgetPassword(mode: String, password: String, username: String, verifyCode: String): ApiResponse<Unit> {
        return executeHttp {
            api.forgetPassword(mode,password,username,verifyCode)
        }
    }
    //登录
    suspend fun login(loginType: String, password: String, rememberMe: String, username: String): ApiResponse<LoginToken> {
        return executeHttp {
            api.login(loginType,password,rememberMe,username)
        }
    }

    //    注册
    suspend fun sendRegisterWithCode(password: String, username: String, verifyCode: String, email: String): ApiResponse<Unit> {
        return executeHttp {
            api.register(password,username,verifyCode,email)
        }
    }
}
