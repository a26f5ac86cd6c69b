/*
 * Runs a shared runnable after timeoutMillis, ten seconds by default, while observers are active;
 * restartTimer pushes the deadline back.
 */
package app.audio

import android.os.Handler

class InactivityTimerLiveData(private val timeoutMillis: Long = 10_000L) : ValueTrackingLiveData<Any?>() {
    private val handler = Handler()
    private val timerRunnable = LiveDataNotifier.INSTANCE

    fun cancelTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    fun restartTimer() {
        // Removing the pending post first means each restart waits a full timeoutMillis again
        // instead of firing at the older deadline.
        cancelTimer()
        handler.postDelayed(timerRunnable, timeoutMillis)
    }

    override fun onActive() {
        restartTimer()
    }

    override fun onInactive() {
        cancelTimer()
    }

    companion object {
        private var instance: InactivityTimerLiveData? = null
        @JvmStatic
        fun getInstance(): InactivityTimerLiveData {
            instance = instance ?: InactivityTimerLiveData()
            return instance!!
        }
    }
}
