/*
 * Retrofit declaration of the backend: each suspend function maps one route to an ApiResponse
 * around the typed payload, with Unit where only success matters. Arguments travel in three ways:
 * as form fields through FormUrlEncoded and Field, as query parameters on GET routes, or in a
 * RequestBody the caller builds for multipart routes. Paths are relative to the Retrofit base URL,
 * except getFileDownloadUrl, whose Url parameter supplies the whole address. Routes without the
 * NB-Authorization header (login, register, sendCode, forgetPassword and tempToken) go out without
 * the stored token.
 */
package com.zenlero.nicebuild.android.nicebuild.common.network

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.FileDownloadUrl
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.LoginToken
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.MarkPointInformation
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.MarkPointNumber
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.OTALatestVersonInformation
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.TempToken
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserInformation
import annotation.RequestTimeout
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import java.util.concurrent.TimeUnit

/**
 * Backend of the app, relative to https://api.service.example/app/ (routes: notes/api-routes.md).
 * The "NB-Authorization: 1" header marks a call for TokenInterceptor, which puts the stored token in.
 */
interface NiceBuildApi {

    // Account and auth

    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("loginType") loginType: String,
        @Field("password") password: String,
        @Field("rememberMe") rememberMe: String,
        @Field("username") username: String
    ): ApiResponse<LoginToken>

    /**
     * Sends the verification code together with the account fields in one form body.
     */
    @FormUrlEncoded
    @POST("auth/register")
    suspend fun register(
        @Field("password") password: String,
        @Field("username") username: String,
        @Field("verifyCode") verifyCode: String,
        @Field("email") email: String
    ): ApiResponse<Unit>

    /**
     * Asks the backend to send a code to target; key, model and type are passed as given.
     */
    @FormUrlEncoded
    @POST("auth/sendCode")
    suspend fun sendVerificationCode(
        @Field("key") key: String,
        @Field("model") model: String,
        @Field("target") target: String,
        @Field("type") type: String
    ): ApiResponse<Unit>

    /**
     * Carries no auth header; the form holds verifyCode alongside the new password.
     */
    @FormUrlEncoded
    @POST("auth/forgetPassword")
    suspend fun forgetPassword(
        @Field("mode") mode: String,
        @Field("password") password: String,
        @Field("username") username: String,
        @Field("verifyCode") verifyCode: String
    ): ApiResponse<Unit>

    /**
     * sn goes in the query string, for example auth/tempToken?sn=X1, and no auth header is sent.
     */
    @GET("auth/tempToken")
    suspend fun getUserTempToken(@Query("sn") sn: String): ApiResponse<TempToken>

    /**
     * The form needs both the old and the new password, plus username and mode.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("user/changePassword")
    suspend fun changePassword(
        @Field("mode") mode: String,
        @Field("newPassword") newPassword: String,
        @Field("oldPassword") oldPassword: String,
        @Field("username") username: String
    ): ApiResponse<Unit>

    /**
     * Sends no parameters; the token alone identifies whose profile comes back.
     */
    @Headers("NB-Authorization: 1")
    @GET("user/info")
    suspend fun getUserInformation(): ApiResponse<UserInformation>

    /** Multipart body: id, avatar (file), nickname. */
    @Headers("NB-Authorization: 1")
    @POST("user/edit")
    suspend fun editInfo(@Body body: RequestBody): ApiResponse<Unit>

    /**
     * Deletion repeats the password in the form together with the numeric id.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("user/delete")
    suspend fun deleteSelfUser(
        @Field("id") id: Int,
        @Field("password") password: String
    ): ApiResponse<Unit>

    // Devices

    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("device/add")
    suspend fun addDevice(@Field("sn") sn: String): ApiResponse<Any>

    /**
     * bindUser and unbindUser differ only in route; each sends sn as a single form field.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("device/bindUser")
    suspend fun bindUser(@Field("sn") sn: String): ApiResponse<Unit>

    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("device/unbindUser")
    suspend fun unbindUser(@Field("sn") sn: String): ApiResponse<Unit>

    /**
     * Returns every device bound to the token's user; an empty list means none.
     */
    @Headers("NB-Authorization: 1")
    @GET("device/userBindDevices")
    suspend fun getUserBindDevice(): ApiResponse<List<UserBindDevice>>

    /**
     * The payload is a Boolean for the device named by the sn query parameter.
     */
    @Headers("NB-Authorization: 1")
    @GET("device/hideSignalLight")
    suspend fun getHideSignalLightSwitchStatus(@Query("sn") sn: String): ApiResponse<Boolean>

    // Cloud recordings and mark points

    /** Multipart body: metadata parts and the ogg file part "file"; long files need more than 60 s. */
    @RequestTimeout(value = 10, unit = TimeUnit.MINUTES)
    @Headers("NB-Authorization: 1")
    @POST("audio/upload")
    suspend fun upload(@Body body: RequestBody): ApiResponse<Unit>

    /**
     * Lists the user's cloud recordings with no filters.
     */
    @Headers("NB-Authorization: 1")
    @GET("audio/list")
    suspend fun getAudioList(): ApiResponse<List<AudioInformation>>

    /**
     * Looks up one recording by sn plus sessionId, both sent as query parameters in declaration
     * order, for example audio/bySnSession?sessionId=42&sn=X1.
     */
    @Headers("NB-Authorization: 1")
    @GET("audio/bySnSession")
    suspend fun getAudioBySnSessionId(
        @Query("sessionId") sessionId: Long,
        @Query("sn") sn: String
    ): ApiResponse<AudioInformation>

    /** Multipart body: id, description, latitude, longitude, name. */
    @Headers("NB-Authorization: 1")
    @POST("audio/update")
    suspend fun updateAudio(@Body body: RequestBody): ApiResponse<Unit>

    /**
     * Deletes one recording, with id as a String form field. For the batch route below, Retrofit
     * repeats a List field once per element, so deleteAudioList(listOf("a", "b")) sends
     * ids=a&ids=b.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("audio/delete")
    suspend fun deleteAudio(@Field("id") id: String): ApiResponse<Unit>

    /** data is the number of deleted recordings (never null on success). */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("audio/deleteBatch")
    suspend fun deleteAudioList(@Field("ids") ids: List<String>): ApiResponse<Int>

    /**
     * Takes the same sn and sessionId pair as getAudioBySnSessionId but yields a FileDownloadUrl.
     */
    @Headers("NB-Authorization: 1")
    @GET("audio/downloadUrl")
    suspend fun getDevicesFileDownloadUrl(
        @Query("sn") sn: String,
        @Query("sessionId") sessionId: Long
    ): ApiResponse<FileDownloadUrl>

    /**
     * Mark points of one recording, selected by the numeric audioId query parameter.
     */
    @Headers("NB-Authorization: 1")
    @GET("markPoint/list")
    suspend fun getMarkPoint(@Query("audioId") audioId: Long): ApiResponse<List<MarkPointInformation>>

    /**
     * Adds a single mark point with only a start position; the multipart addMarkPoints body also
     * carries end points and tags.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("markPoint/add")
    suspend fun addMarkPoint(
        @Field("audioId") audioId: Long,
        @Field("startPoint") startPoint: Long
    ): ApiResponse<Unit>

    /** Multipart body: parallel parts audioIds, startPoints, endPoints, tags. */
    @Headers("NB-Authorization: 1")
    @POST("markPoint/addBatch")
    suspend fun addMarkPoints(@Body body: RequestBody): ApiResponse<MarkPointNumber>

    /**
     * Removes one mark point by its numeric id.
     */
    @Headers("NB-Authorization: 1")
    @FormUrlEncoded
    @POST("markPoint/delete")
    suspend fun unMarkPoint(@Field("id") id: Long): ApiResponse<Unit>

    // Firmware and file URLs

    @Headers("NB-Authorization: 1")
    @GET("ota/latest")
    suspend fun getOtaLatestVerson(@Query("model") model: String): ApiResponse<OTALatestVersonInformation>

    /** url: full https://api.service.example/rec/file/download/<path> (DownloadUrlBuilder). */
    @Headers("NB-Authorization: 1")
    @GET
    suspend fun getFileDownloadUrl(@Url url: String): ApiResponse<FileDownloadUrl>
}
