/*
 * Holds one shared live value of remaining countdown seconds, fed by a one-minute ticker that
 * posts to the shared instance each second and -1 when it finishes.
 */
package app.audio

import android.os.CountDownTimer

class CountdownLiveData : ValueTrackingLiveData<Int?>() {
    init {
        CountdownTicker(60_000L)
    }

    override fun onActive() {
    }

    override fun onInactive() {
    }

    class CountdownTicker(millisInFuture: Long) : CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds, rounded down: 59_400 ms left posts 59.
            val sec = (millisUntilFinished / 1000).toInt()
            getInstance().postValue(sec)
        }

        override fun onFinish() {
            getInstance().postValue(-1)
        }
    }

    companion object {
        private var instance: CountdownLiveData? = null
        fun getInstance(): CountdownLiveData {
            instance = instance ?: CountdownLiveData()
            return instance!!
        }
    }
}
