/*
 * Declares the licence report as a suspending Retrofit POST whose arguments are sent as form
 * fields named by each @Field.
 */
package api

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponseV2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Licence server (https://api.vendor.example:9579), used by LisenceManager.
 */
interface ApiService {

    @FormUrlEncoded
    @POST("license/report")
    suspend fun reportLicense(
        @Field("edition") edition: String?,
        @Field("licenseCode") licenseCode: String,
        @Field("model") model: String?,
        @Field("productId") productId: Int,
        @Field("region") region: String?,
        @Field("remark") remark: String?,
        @Field("sn") sn: String
    ): ApiResponseV2<Any>
}
