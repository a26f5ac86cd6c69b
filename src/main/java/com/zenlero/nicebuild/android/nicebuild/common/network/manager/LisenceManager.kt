/*
 * Sends a license report to a remote service without blocking the caller. The Retrofit service is
 * built once, on first use, with a 60-second limit on each phase of a call and body-level logging.
 * Every later call reuses it. reportLisence hands the request to a background coroutine. A
 * response whose success flag is false is announced on the "lisence_report_fail" event channel,
 * while a thrown exception is only printed.
 */
package com.zenlero.nicebuild.android.nicebuild.common.network.manager

import api.ApiService
import com.zenlero.nicebuild.android.nicebuild.common.network.interceptor.HttpLoggingInterceptor
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import java.util.logging.Level

object LisenceManager {
    /**
     * Because of by lazy, the client and Retrofit instance are created on the first call to
     * reportLisence, not when the object is first loaded.
     */
    private val apiService: ApiService by lazy {
        Retrofit.Builder().run {
            val clientBuilder: OkHttpClient.Builder =
                OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
            val interceptor = HttpLoggingInterceptor("HttpsLog- ")
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            interceptor.logLevel = Level.INFO
            clientBuilder.addInterceptor(interceptor)
            val okHttpClient = clientBuilder.build()
            client(okHttpClient)
            baseUrl("https://api.vendor.example:9579")
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            build()
        }.create(ApiService::class.java)
    }

    fun reportLisence(edition: String?, licenseCode: String, model: String?, productId: Int, region: String?, remark: String?, sn: String) {
        val block: suspend () -> Unit = {
            try {
                val result = apiService.reportLicense(edition, licenseCode, model, productId, region, remark, sn)
                Logger2.d("上报结果 $result")
                // Only a request that gets an answer reporting failure posts the event. Network
                // errors and other exceptions fall into the catch and post nothing, so listeners
                // never hear about them.
                if (!result.success) {
                    LiveEventBus.get<Boolean>("lisence_report_fail").post(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs the report in a background coroutine named after the block
        GlobalScope.launch(CoroutineName("asynchronousRun-pool-${block.hashCode()}") + Dispatchers.IO) {
            block()
        }
    }
}
