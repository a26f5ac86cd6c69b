/*
 * Wraps each audio and mark-point call to NiceBuildApi in the inherited executeHttp block, passing
 * arguments through unchanged. Only editAudio builds its own request. It assembles a multipart
 * form whose optional parts are left out when they keep their empty or zero defaults. That form is
 * wrapped in ProgressRequestBody with a listener that shares three mutable counters.
 */
package com.zenlero.nicebuild.android.nicebuild.common.repository

import app.progress2.ProgressRequestBody
import app.data.repository.UploadProgressListener
import com.zenlero.nicebuild.android.nicebuild.common.network.NiceBuildApi
import okhttp3.MultipartBody
import kotlin.jvm.internal.Ref

class FileRepository(val api: NiceBuildApi) : BaseRepository() {

    suspend fun editAudio(
        id: Int,
        description: String = "",
        latitude: Long = 0,
        longitude: Long = 0,
        name: String = ""
    ) = executeHttp {
        // Upload progress state, updated by the listener while the body is written
        val lastPercent = Ref.IntRef()
        // Ref holders let the listener change these counters in place.
        lastPercent.element = -1
        val bytesSent = Ref.LongRef()
        val totalBytes = Ref.LongRef()
        totalBytes.element = -1L

        val builder = MultipartBody.Builder()
        builder.addFormDataPart("id", id.toString())
        // Only id is always sent; an empty description or name drops its part.
        if (description.isNotEmpty()) {
            builder.addFormDataPart("description", description)
        }
        // Zero means unset here, so a real 0 coordinate is never sent; latitude = 45 sends "45".
        if (latitude != 0L) {
            builder.addFormDataPart("latitude", latitude.toString())
        }
        if (longitude != 0L) {
            builder.addFormDataPart("longitude", longitude.toString())
        }
        if (name.isNotEmpty()) {
            builder.addFormDataPart("name", name)
        }

        val body = builder.build()
        // The listener gets the same Ref objects created above.
        val customBody =
            ProgressRequestBody(body, UploadProgressListener(bytesSent, totalBytes, lastPercent))

        api.updateAudio(customBody)
    }

    suspend fun deleteAudio(id: String) = executeHttp {
        api.deleteAudio(id)
    }

    suspend fun getAudioList() = executeHttp {
        api.getAudioList()
    }

    suspend fun getMarkPoint(audioId: Long) = executeHttp {
        api.getMarkPoint(audioId)
    }

    suspend fun addMarkPoint(audioId: Long, startPoint: Long) = executeHttp {
        api.addMarkPoint(audioId, startPoint)
    }

    /**
     * All ids go in one API call.
     */
    suspend fun deleteAudioList(ids: List<String>) = executeHttp {
        api.deleteAudioList(ids)
    }

    suspend fun getAudioBySnSessionId(sessionId: Long, sn: String) = executeHttp {
        api.getAudioBySnSessionId(sessionId, sn)
    }

    suspend fun unMarkPoint(id: Long) = executeHttp {
        api.unMarkPoint(id)
    }

}
