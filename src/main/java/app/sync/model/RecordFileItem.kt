/*
 * Mutable record-file entry holding session, device serial, recording, location and file details,
 * plus flags for cloud, device and local presence. Every field has a default. fileName defaults to
 * the session id formatted by FileDateFormatter. It is computed once at construction from the
 * sessionId argument, so changing sessionId later leaves fileName as it was.
 */
package app.sync.model

import app.audio.FileDateFormatter

/**
 * Record file entry with its cloud, device and local availability.
 */
data class RecordFileItem(
    var sessionId: Long = 0L,
    var sn: String = "",
    var scene: Int = 1,
    var audioChannelCount: Int = 1,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var location: String = "",
    var isOggAudio: Boolean = false,
    var fileSize: Long = 0L,
    var fileNickName: String = "",
    var fileName: String = FileDateFormatter.getInstance().formatDefaultDate(sessionId),
    var filePath: String = "",
    var tag: String = "",
    var isCloudExists: Boolean = false,
    var isDeviceExists: Boolean = false,
    var isLocalExists: Boolean = false
) {
    /**
     * Log output is labelled CHRecordFilesViewModel rather than with the class name.
     */
    override fun toString(): String =
        "CHRecordFilesViewModel(sessionId=$sessionId, sn=$sn, scene=$scene, " +
            "audioChannelCount=$audioChannelCount, longitude=$longitude, latitude=$latitude, " +
            "location=$location, isOggAudio=$isOggAudio, fileSize=$fileSize, fileNickName=$fileNickName, " +
            "fileName=$fileName, filePath=$filePath, tag=$tag, isCloudExists=$isCloudExists, " +
            "isDeviceExists=$isDeviceExists, isLocalExists=$isLocalExists)"
}
