/*
 * Describes one recording file: its session, device serial, location, size, checksum, local file
 * and database paths, and where it exists. When fileName, filePath and audioDbPath are not given,
 * they are built from sessionId, sn, isOggAudio and two stored preferences, so those parameters
 * must come before them. The object moves between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order, with fileSn appended last because it
 * is not a primary constructor parameter.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

import android.os.Parcel
import android.os.Parcelable
import app.audio.FileDateFormatter
import app.audio.StoragePaths
import com.zenlero.nicebuild.android.nicebuild.common.util.PreferencesUtil
import java.io.File

data class CHRecordFiles(
    var recordFilesId: Int = 0,
    var key: String = "",
    var sessionId: Long = 0,
    var sn: String = "",
    var scene: Int = 1,
    var syncTime: Long = System.currentTimeMillis(),
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var location: String = "",
    var fileSize: Long = 0,
    var fileCrc: Int = 0,
    var audioChannelCount: Int = 1,
    var isAudioNoNsAgc: Boolean = false,
    var isOggAudio: Boolean = false,

    var fileNickName: String = "",
    var fileName: String = FileDateFormatter.getInstance().formatDefaultDate(sessionId),
    var filePath: String = StoragePaths.deviceFilesPath() +
            PreferencesUtil.getInstance().getString("username_key") +
            File.separator +
            PreferencesUtil.getInstance().getString("device_bind_sn_key") +
            File.separator +
            (if(isOggAudio) FileDateFormatter.getInstance().oggFileName(sessionId) else FileDateFormatter.getInstance().opusFileName(sessionId)),
    var audioDbPath: String = StoragePaths.recordDbFilesPath() +
            sn + "_" + sessionId + "_audio.db",
    var vendorGenre: Int = 0,
    var syncSource: Int = 0,
    var tag: String = "",
    var isNew: Boolean = false,
    var isExisting: Boolean = true,
    var isCloudExisting: Boolean = false,
    var isDeviceExisting: Boolean = false,
): Parcelable{
    // Scene 4 always reports two channels.
    fun getChannelCount(): Int {
        // For example, scene 4 with audioChannelCount 1 still returns 2, while any other scene
        // returns audioChannelCount unchanged.
        return if(isScene4()) 2 else audioChannelCount
    }

    fun isScene4(): Boolean{
        return scene == 4
    }

    fun isCurrentRecordingSession(): Boolean {
        // A session id of 0 never counts as current, so a record with the default id does not
        // match even when the stored value is also 0.
        val currentSession = PreferencesUtil.getInstance().getLong("recording_session_key")
        return currentSession == sessionId && sessionId != 0L
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each boolean is written as 1 or 0, and this write order is the contract that
     * createFromParcel reads back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(recordFilesId)
        dest.writeString(key)
        dest.writeLong(sessionId)
        dest.writeString(sn)
        dest.writeInt(scene)
        dest.writeLong(syncTime)
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        dest.writeString(location)
        dest.writeLong(fileSize)
        dest.writeInt(fileCrc)
        dest.writeInt(audioChannelCount)
        dest.writeInt(if(isAudioNoNsAgc) 1 else 0)
        dest.writeInt(if(isOggAudio) 1 else 0)


        dest.writeString(fileNickName)
        dest.writeString(fileName)
        dest.writeString(filePath)
        dest.writeString(audioDbPath)
        dest.writeInt(vendorGenre)
        dest.writeInt(syncSource)
        dest.writeString(tag)
        dest.writeInt(if(isNew) 1 else 0)
        dest.writeInt(if(isExisting) 1 else 0)
        dest.writeInt(if(isCloudExisting) 1 else 0)
        dest.writeInt(if(isDeviceExisting) 1 else 0)
        // fileSn is written last because it is not a primary constructor parameter and is restored
        // only after the object is built.
        dest.writeInt(fileSn)
    }

    companion object CREATOR : Parcelable.Creator<CHRecordFiles> {
        override fun createFromParcel(parcel: Parcel): CHRecordFiles {
            // Every argument is passed, so the default name and path expressions are not evaluated
            // and the paths come back exactly as written; a null string would make the !! reads
            // throw.
            return CHRecordFiles(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,

                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            ).also { it.fileSn = parcel.readInt() }
        }

        override fun newArray(size: Int): Array<CHRecordFiles?> {
            return arrayOfNulls(size)
        }
    }
    /** A file as a device list reports it (CHRecordFilesMapper1/2), with its serial number on the device. */
    constructor(fileKey: String, fileSessionId: Long, recordSn: String, fileSn: Int, fileLength: Long) :
        this(key = fileKey, sessionId = fileSessionId, sn = recordSn, fileSize = fileLength) {
        // The property initializer has already set fileSn to 0, so it is assigned here. fileName,
        // filePath and audioDbPath fall back to values built from fileSessionId and recordSn.
        this.fileSn = fileSn
    }

    /**
     * Because it is declared in the class body, the data class equals, hashCode, copy and toString
     * ignore it.
     */
    var fileSn = 0
}
