/*
 * Process-wide holder of the AudioManager and a list of focus listeners, created lazily with
 * double-checked locking. The system calls onAudioFocusChangeListener, which sends a gain to every
 * registered listener as onFocusGain and any kind of loss as onFocusLoss.
 */
package com.zenlero.nicebuild.android.nicebuild.util.audioFocus

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import com.zenlero.nicebuild.android.nicebuild.common.util.AppProvider
import focus.AudioFocusListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the app's audio manager and forwards focus changes to the registered listeners. Callers
 * request and abandon focus themselves with audioManager and onAudioFocusChangeListener, and keep
 * the API 26+ request in audioFocusRequest.
 */
class AudioFocusManager private constructor() {
    val audioManager: AudioManager =
        AppProvider.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * A copy-on-write list lets listeners be added or removed while a focus change is being
     * delivered, without a ConcurrentModificationException.
     */
    val listeners: MutableList<AudioFocusListener> = CopyOnWriteArrayList()

    var audioFocusRequest: AudioFocusRequest? = null

    val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> listeners.forEach { it.onFocusGain() }
            // Transient losses and ducking losses are treated like a permanent loss. Any other
            // code is ignored.
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> listeners.forEach { it.onFocusLoss() }
        }
    }

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: AudioFocusManager? = null

        @JvmStatic
        fun getInstance(): AudioFocusManager =
            instance ?: synchronized(AudioFocusManager::class.java) {
                instance ?: AudioFocusManager().also { instance = it }
            }
    }
}
