/*
 * LiveData that starts false, with start and stop sharing one timeout Runnable on the main looper.
 */
package app.deviceconnection

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Whether the connection screen is scanning: start() emits true and, unless stopped first, false
 * again once [timeoutMillis] have passed; stop() ends the scan at once.
 */
class ScanningState(private val timeoutMillis: Long = 10_000L) : MutableLiveData<Boolean>(false) {

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { postValue(false) }

    fun start() {
        // Dropping the pending timeout first makes repeated starts restart the window: starts at 0
        // s and 8 s end the scan at 18 s, not 10 s.
        handler.removeCallbacks(timeout)
        postValue(true)
        handler.postDelayed(timeout, timeoutMillis)
    }

    fun stop() {
        handler.removeCallbacks(timeout)
        postValue(false)
    }
}
