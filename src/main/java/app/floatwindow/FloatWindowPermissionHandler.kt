/*
 * Reacts to an open or closed state either by trying to show a floating window or by reporting an
 * error through the FloatConfig callbacks. Showing defaults the tag, rejects a tag already held in
 * FloatManager.holders, and otherwise builds a FloatHolder and FloatInitCallback. For
 * current-activity floats without a view, the result is deferred onto the activity's content view.
 */
package app.floatwindow

import android.content.Context
import android.view.View
import app.bridge.DispatchRunnable
import app.display.FloatStateListener
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern

class FloatWindowPermissionHandler(private val context: Context) : FloatStateListener {

    private val config: FloatConfig = FloatConfig()

    override fun onStateChanged(isOpen: Boolean) {
        if (isOpen) {
            showFloat()
        } else {
            showError("No permission exception. You need to turn on overlay permissions.")
        }
    }

    private fun showError(msg: String) {
        config.callbacks?.onVisibilityChanged(false, msg, null)
        config.floatCallbacks?.builder
        // Only the three messages listed are rethrown as Exception, after the callbacks have run;
        // any other message, such as the permission message above, just returns.
        when (msg) {
            "Uninitialized exception. You need to initialize in the application.",
            "No layout exception. You need to set up the layout file.",
            "Context exception. Activity float need to pass in a activity context." -> {
                throw Exception(msg)
            }
        }
    }

    private fun showFloat() {
        // A null tag becomes "default" so that the non-null assertion and the holder lookup below
        // always have a key.
        config.floatTag = config.floatTag ?: "default"
        if (!FloatManager.holders.containsKey(config.floatTag!!)) {
            FloatHolder(context, config)
                .let {
                    FloatInitCallback(it.config, it).apply {
                        if (it.config.showPattern == ShowPattern.CURRENT_ACTIVITY && it.floatView == null) {
                            it.currentActivity()?.let { activity ->
                                activity.findViewById<View>(android.R.id.content)?.let { content ->
                                    content.post(DispatchRunnable(this, it))
                                    // Because let is inline, this return leaves showFloat itself,
                                    // so notifyResult(false) below runs only when there is no
                                    // activity or content view.
                                    return
                                }
                            }
                            // No activity or no content view to post to
                            notifyResult(false)
                            it.config.callbacks?.onVisibilityChanged(false, msg = "Activity is null.", null)
                            it.config.floatCallbacks?.builder
                        } else {
                            notifyResult(it.isFloatShowing())
                        }
                    }
                }
        } else {
            // A tag already registered is rejected without creating a holder.
            config.callbacks?.onVisibilityChanged(
                false,
                msg = "Tag exception. You need to set different EasyFloat tag.",
                null
            )
            config.floatCallbacks?.builder
        }
    }
}
