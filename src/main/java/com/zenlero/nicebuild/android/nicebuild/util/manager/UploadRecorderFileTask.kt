/*
 * Uploads one recorded ogg file with its metadata as a multipart request and returns the server's
 * ApiResponse. Before building the request it resets CloudFilesManager.uploadProgress, marks the
 * entry at syncingIndex in mUploadRecorderFiles with state 0 and registers a speed listener. The
 * body is wrapped in ProgressRequestBody so that UploadProgressCallback can update the shared Ref
 * holders (bytes left, total length, last percent, speed) while preferencesStore.upload writes the
 * bytes.
 */
package com.zenlero.nicebuild.android.nicebuild.util.manager

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.ApiResponse
import com.torsatec.penblesdk.entity.BleFile
import app.audio.FileDateFormatter
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.progress2.ProgressRequestBody
import app.recorder.callback2.UploadProgressCallback
import app.sync.model.SyncingFile
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun CloudFilesManager.uploadRecorderFile(
    syncingIndex: Int,
    chSyncingFile: SyncingFile,
    oggFile: File
): ApiResponse<Unit> {
    // Ref holders are mutable boxes, so the speed lambda and the progress callback write to the
    // same values this function created; -1 lets the first progress step pass.
    val currentPercentage = Ref.IntRef().apply { element = -1 }
    val uploadSpeed = Ref.DoubleRef()
    CloudFilesManager.uploadProgress = 0.0
    mUploadRecorderFiles[syncingIndex].syncState = 0

    fileTransferHelper.speedUpload {
        uploadSpeed.element = it
    }
    Logger2.debug("正在同步 $chSyncingFile")
    val uploadingName =
        FileDateFormatter.getInstance().oggFileName(chSyncingFile.sessionId)

    val displayName =
        FileDateFormatter.getInstance().formatDefaultDate(chSyncingFile.sessionId)

    val enCodeFile = File(oggFile.absolutePath)

    val remain = Ref.LongRef()
    // Read once, and this length is passed as the total that the progress callback works against.
    val contentLength = enCodeFile.length()
    val millisecond = 1
    val duration =
        BleFile.c(oggFile.length(), millisecond, true, chSyncingFile.isMusic)
    val requestFile = enCodeFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

    val multipartBodyBuilder: MultipartBody.Builder =
        MultipartBody.Builder()
    if (chSyncingFile.tag.isNotEmpty()) {
        multipartBodyBuilder.addFormDataPart("description", chSyncingFile.tag)
    }
    // A coordinate of exactly 0.0 counts as unknown and its part is left out; longitude below
    // follows the same rule.
    if (chSyncingFile.latitude != 0.0) {
        multipartBodyBuilder.addFormDataPart(
            "latitude",
            chSyncingFile.latitude.toString()
        )
    }
    if (chSyncingFile.longitude != 0.0) {
        multipartBodyBuilder.addFormDataPart(
            "longitude",
            chSyncingFile.longitude.toString()
        )
    }
    // endTime is sessionId plus duration, so sessionId 1000 with duration 250 gives 1250; playTime
    // carries the same duration.
    multipartBodyBuilder.addFormDataPart("endTime", "${chSyncingFile.sessionId + duration}")
    // An empty nickname falls back to the date formatted from sessionId.
    multipartBodyBuilder.addFormDataPart("name", chSyncingFile.fileNickName.ifEmpty {
        displayName
    })
    multipartBodyBuilder.addFormDataPart("playTime", "$duration")
    multipartBodyBuilder.addFormDataPart("sessionId", "${chSyncingFile.sessionId}")
    multipartBodyBuilder.addFormDataPart("size", "${oggFile.length()}")
    multipartBodyBuilder.addFormDataPart("sn", chSyncingFile.sn)
    multipartBodyBuilder.addFormDataPart("channels", "${chSyncingFile.audioChannelCount}")
    multipartBodyBuilder.addFormDataPart(
        "isMusic",
        "${if (chSyncingFile.isMusic) 1 else 0}"
    )
    multipartBodyBuilder.addFormDataPart("scenes", "${chSyncingFile.scene}")
    multipartBodyBuilder.addFormDataPart("startTime", "${chSyncingFile.sessionId}")
    // The file part is added last and is named with the ogg file name built from sessionId.
    multipartBodyBuilder.addFormDataPart(
        "file",
        uploadingName, requestFile
    )


    val requestBody = multipartBodyBuilder.build()
    // UploadProgressCallback is the progress lambda over the sent-bytes, percent and speed above.
    val progressRequestBody = ProgressRequestBody(requestBody,
        UploadProgressCallback(remain, Ref.LongRef().apply { element = contentLength }, currentPercentage,
            this, syncingIndex, uploadSpeed))

    // Progress is reported while this call writes the body, and its response is returned
    // unchanged.
    return preferencesStore.upload(progressRequestBody)
}
