/*
 * Starts the model's cloud file fetch, and CloudRecorderFileCallback puts the returned list on the
 * model.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

class FetchCloudRecorderFileTask(
    private val model: PlayAudioViewModel
) :
    suspend () -> Unit {
    override suspend fun invoke() {
        model.fetchCloudAudioFiles(CloudRecorderFileCallback(model))
    }
}
