package download

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface DownloadApi {

    /** Streaming is important to avoid loading in-memory. */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Flowable<ResponseBody>
}
