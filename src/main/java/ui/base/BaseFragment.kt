/*
 * Supplies lifecycle-bound coroutine scopes, an Rx disposable bag, a loading overlay laid over the
 * root view, toasts and a screen_view analytics event. onStart creates a fresh Job,
 * CompositeDisposable and MainScope. onStop cancels or clears them, and onDestroyView cancels job
 * as well. The overlay is created in onCreate, attached in onViewCreated and detached in
 * onDestroyView, so the loading methods need onCreate to have run.
 */
package ui.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.utils.ThrottleFirstTransformer
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.base.component.LoadingOverlay
import com.zenlero.nicebuild.android.nicebuild.base.util.firebase.FirebaseAnalyticsHelper
import app.concurrency.CoroutineDispatchers
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import timber.log.Timber

open class BaseFragment : Fragment(), CoroutineScope {

    lateinit var dispatchers: CoroutineDispatchers

    lateinit var rxClickHandler: ThrottleFirstTransformer

    /**
     * Observes the fragment's own lifecycle, not the view lifecycle, so the observer keeps getting
     * events after the view is destroyed.
     */
    fun addLifecycleObserver(observer: BaseLifecycleObserver) = lifecycle.addObserver(observer)

    override val coroutineContext: CoroutineContext
        get() {
            // Fails when the dispatchers have not been injected yet
            dispatchers
            // Main dispatcher plus the Job created in the latest onStart.
            return Dispatchers.Main + coroutineScope
        }

    var coroutineScope = Job()

    /**
     * Use this only between onStart and onStop: onStart swaps in a new instance, and onStop clears
     * it.
     */
    var disposables = CompositeDisposable()

    lateinit var mLoadingOverlay: LoadingOverlay

    var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If context were null here, mLoadingOverlay would stay uninitialized and any later
        // overlay call would throw.
        context?.let {
            mLoadingOverlay = LoadingOverlay(it, null).apply {
                id = View.generateViewId()
            }
        }
    }

    /**
     * A separate main-thread scope, recreated in onStart and cancelled in onStop and
     * onDestroyView.
     */
    var job: CoroutineScope = MainScope()

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        (mLoadingOverlay.parent as? ViewGroup)?.let {
            // Detaching lets the same overlay be added to the next view in onViewCreated; addView
            // throws if the child still has a parent.
            it.removeView(mLoadingOverlay)
        }
    }

    override fun onResume() {
        super.onResume()
        val helper = FirebaseAnalyticsHelper.getInstance()
        // Example: screen_name becomes "class ui.foo.BarFragment" and screen_class becomes
        // "BarFragment".
        val screenName = this.javaClass.toString()
        val screenClass = this::class.java.simpleName
        val bundle = Bundle()
        bundle.putString("screen_name", screenName)
        bundle.putString("screen_class", screenClass)
        // Logged on every resume, so returning to the fragment logs another screen_view.
        helper.firebaseAnalytics.logEvent("screen_view", bundle)
    }

    override fun onStart() {
        super.onStart()
        // New instances are needed because onStop cancelled the previous Job and MainScope, and a
        // cancelled scope cannot run new coroutines.
        coroutineScope = Job()
        disposables = CompositeDisposable()
        job = MainScope()
    }

    override fun onStop() {
        super.onStop()
        coroutineScope.cancel()
        disposables.clear()
        job.cancel()
    }

    open fun showLoading(delay: Int? = null) {
        mLoadingOverlay.show(delay)
    }

    open fun hideLoading() {
        mLoadingOverlay.hide()
    }

    /**
     * Calls the overlay directly, so an override of showLoading has no effect here.
     */
    open fun resetLoading() {
        mLoadingOverlay.show(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as? ViewGroup)?.let {
            // Only a ViewGroup root can host the overlay; with any other root, show and hide act
            // on an overlay that is not attached.
            it.addView(mLoadingOverlay)
        }
        mLoadingOverlay.hide()
    }

    fun showToast(message: String) {
        // Cancels the previous toast, so quick repeated calls replace the message instead of
        // queueing it.
        toast?.cancel()
        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).apply {
            show()
        }
    }

    fun showCenterToast(message: String) {
        val context = requireContext()
        val handler = Handler()
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The root is null because a toast view has no parent.
        val toastRoot = layoutInflater.inflate(R.layout.toast_center, null)
        val tv = toastRoot.findViewById<View>(R.id.tv_toast_msg) as AppCompatTextView
        tv.text = message

        Timber.d("Toast start...")
        // Not stored in the toast field, so showToast does not cancel this toast.
        val toast = Toast(context).also {
            Timber.d("Toast create...")
            it.setGravity(Gravity.CENTER, 0, 0)
            it.duration = Toast.LENGTH_SHORT
            it.setView(toastRoot)
            it.show()
            Timber.d("Toast show...")
        }
    }
}
