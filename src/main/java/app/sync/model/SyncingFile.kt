/*
 * Entity for a file being synced: sessionId, fileSize and source are required, and speed, progress
 * (-1 by default), isSyncing and syncState (2 by default) are mutable. The secondary constructor
 * fills these from a device file listing.
 */
package app.sync.model

import app.audio.FileDateFormatter

/**
 * 同步中的文件实体
 */
data class SyncingFile(
    var sn: String = "",

    val attribute: Int = 0,

    val scene: Int = 1,

    val sessionId: Long,

    var longitude: Double = 0.0,

    var latitude: Double = 0.0,

    val fileName: String = FileDateFormatter.getInstance().formatDefaultDate(sessionId),

    var fileNickName: String = "",

    var tag: String = "",

    var speed: Double = 0.0,

    val fileSize: Long,

    val audioChannelCount: Int = 1,

    val isMusic: Boolean = false,

    val isOggAudio: Boolean = false,

    var progress: Int = -1,

    val source: Int,

    var isSyncing: Boolean = true,

    var start: Long = 0L,

    var syncState: Int = 2
) : Cloneable {

    /**
     * super.clone copies every field, including fileSn and md5, which copy() would reset because
     * they lie outside the primary constructor.
     */
    public override fun clone(): SyncingFile {
        return super.clone() as SyncingFile
    }

    override fun toString(): String =
        "CHSyncingFile(sn=$sn, attribute=$attribute, scene=$scene, sessionId=$sessionId, " +
            "longitude=$longitude, latitude=$latitude, fileName=$fileName, fileNickName=$fileNickName, " +
            "tag=$tag, speed=$speed, fileSize=$fileSize, audioChannelCount=$audioChannelCount, " +
            "isMusic=$isMusic, isOggAudio=$isOggAudio, progress=$progress, source=$source, " +
            "isSyncing=$isSyncing, start=$start, syncState=$syncState)"
    /**
     * A file as a device list reports it (SyncingFileMapper1/2): fileId is its session, fileType
     * its source, with its serial number on the device and its MD5.
     */
    constructor(fileName: String, fileSn: Int, fileId: Long, fileLength: Long, setMd5: String, fileType: Int) :
        this(sessionId = fileId, fileName = fileName, fileSize = fileLength, source = fileType) {
        // This body runs after the property initializers below, so these values are not reset to 0
        // and empty.
        this.fileSn = fileSn
        md5 = setMd5
    }

    /**
     * Outside the primary constructor, so equals, hashCode, copy and toString ignore fileSn and
     * md5.
     */
    var fileSn = 0

    var md5 = ""
}
