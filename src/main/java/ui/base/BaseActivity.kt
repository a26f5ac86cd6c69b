/*
 * Gives subclasses a coroutine scope tied to start and stop, an Rx disposable bag, a transparent
 * status bar and slide transitions when opening and going back. onStart creates a new Job because
 * onStop and onDestroy cancel the current one, and onStop and onDestroy clear the disposables.
 * coroutineContext reads dispatchers, so dispatchers must be set before any coroutine is launched
 * in this scope.
 */
package ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.util.StatusBarTextColor
import app.concurrency.CoroutineDispatchers
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() {
            // Fails when the dispatchers have not been injected yet
            dispatchers
            // Main dispatcher plus the current Job, so cancelling coroutineScope cancels every
            // coroutine started from this context since the last onStart.
            return Dispatchers.Main + coroutineScope
        }

    /**
     * Replaced on every onStart, because a cancelled Job cannot run new coroutines.
     */
    var coroutineScope = Job()
    var disposables = CompositeDisposable()
    protected open val statusBarEnabled = true
    protected open val enterAnimation = R.anim.slide_in_right
    protected open val exitAnimation =  R.anim.slide_out_left
    protected open val backEnterAnimation = R.anim.slide_in_left
    protected open val backExitAnimation = R.anim.slide_out_right

    abstract fun getStatusBarTextColor(): StatusBarTextColor

    lateinit var dispatchers: CoroutineDispatchers

    /**
     * Returns null when the host fragment is missing (the !! throws and the catch logs it) or when
     * the host has no primary navigation fragment.
     */
    fun getRootFragment(@IdRes fragmentId: Int): Fragment? {
        var rootFragment: Fragment? = null
        try {
            val hostFragment =
                supportFragmentManager.findFragmentById(fragmentId)
            rootFragment =
                hostFragment!!.childFragmentManager.primaryNavigationFragment
            Timber.d("currentRootFragment $rootFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootFragment
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so that leaving this activity plays the reverse slide pair.
        overridePendingTransition(backEnterAnimation, backExitAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (statusBarEnabled) {
            when (getStatusBarTextColor()) {
                StatusBarTextColor.LIGHT -> window.apply {
                    // Lays content out behind the transparent status bar; without LIGHT_STATUS_BAR
                    // the bar's icons stay light.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.or(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
                    statusBarColor = Color.TRANSPARENT
                }
                StatusBarTextColor.DARK -> window.apply {
                    // Same as LIGHT, plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks the system
                    // for dark status bar icons over light content.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.or(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    ).or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    statusBarColor = Color.TRANSPARENT
                }
                else -> {}
            }
        }
        // Runs on every create, so each new activity slides in with enterAnimation and
        // exitAnimation.
        overridePendingTransition(enterAnimation, exitAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
        disposables.clear()
    }

    override fun onStart() {
        super.onStart()
        coroutineScope = Job()
    }

    override fun onStop() {
        super.onStop()
        coroutineScope.cancel()
        disposables.clear()
    }
}
