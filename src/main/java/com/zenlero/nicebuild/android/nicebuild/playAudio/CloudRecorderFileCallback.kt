/*
 * Stores the cloud audio files on the model as a new mutable list, then makes that list the
 * model's current audioList.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.AudioInformation

class CloudRecorderFileCallback(
    private val model: PlayAudioViewModel
) :
    (List<AudioInformation>) -> Unit {
    override fun invoke(it: List<AudioInformation>) {
        model.cloudAudioList = it.toMutableList()
        model.audioList = model.cloudAudioList
    }
}
