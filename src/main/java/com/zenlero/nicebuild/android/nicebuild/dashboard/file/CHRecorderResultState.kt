package com.zenlero.nicebuild.android.nicebuild.dashboard.file

/**
 * Outcome that ObtainWavFileUseCase hands to its callback.
 */
sealed class CHRecorderResultState<out T> {
    data class Success<out T>(val value: T) : CHRecorderResultState<T>()
    data class Error(val exception: Exception) : CHRecorderResultState<Nothing>()
}
