/*
 * Shows a connection guide as a web page inside a WebView that is built in code and placed between
 * the action bar and the start-connection button. onViewCreated creates the WebView and keeps it
 * in webView, and onDestroyView tears it down before the base class teardown. The action bar's
 * left icon navigates up. Start-button clicks go through rxClickHandler to a MultiTypeCallback,
 * and that subscription is added to disposables.
 */
package com.zenlero.nicebuild.android.nicebuild.deviceConnection.bindingGuide

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.MultiTypeCallback
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentBindingGuideBinding
import guidebase.BaseBindingFragment
import app.image.loading.ImageLoader
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import com.jakewharton.rxbinding3.view.clicks
import app.utils.addToDisposables
import app.utils.dpToPx
import views.prepareContainer
import app.webview.WebViewClientWithCallback
import app.webview.WebViewState

class BindingGuideFragment :
  BaseBindingFragment<FragmentBindingGuideBinding>(FragmentBindingGuideBinding::inflate) {

  /**
   * Null whenever the fragment has no view: onViewCreated sets it and onDestroyView clears it.
   */
  var webView: WebView? = null

  override fun onDestroyView() {
    webView?.let {
      // Blanks the page and history first, then removes the view from its parent, so destroy runs
      // on a detached, empty WebView.
      it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
      it.clearHistory()
      val parent = it.parent as ViewGroup
      parent.removeView(it)
      it.destroy()
    }
    webView = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.content.prepareContainer()

    // ada empat
    val param = ConstraintLayout.LayoutParams(
      0, 0
    )
    // With a 0 by 0 size, these four constraints stretch the WebView over the area below the
    // action bar, across the content container and above the start button, less a 20 dp bottom
    // margin.
    param.topToBottom = binding!!.abBindingGuide.id
    param.startToStart = binding!!.content.id
    param.endToEnd = binding!!.content.id
    param.bottomToTop = binding!!.mbStartConnection.id
    param.setMargins(0, 0, 0, 20.dpToPx().toInt())

    // Uses the application context, so the WebView holds no reference to the activity.
    webView = WebView(requireContext().applicationContext).apply {
      layoutParams = param


      settings.apply {
        useWideViewPort = true
        setSupportZoom(true)
        builtInZoomControls = true
        displayZoomControls = false

        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true

        domStorageEnabled = true
        databaseEnabled = true

      }
      // Starts at 25 percent scale. Wide viewport and pinch zoom let the user zoom in, and the
      // on-screen zoom buttons stay hidden.
      setInitialScale(25)
    }

    binding!!.content.addView(webView)

    webView!!.apply {
      loadUrl("https://vendor.example/pages/app-connect-device")
      webViewClient = WebViewClientWithCallback(requireActivity()) {
        Logger2.log("state $it")
        // state changes are only logged
        when (it) {
          WebViewState.Started -> {
          }

          WebViewState.Finished -> {
          }

          else -> {
          }
        }
      }
    }

    binding!!.abBindingGuide.setOnClickLeftIconListener {
      ImageLoader.findNavController(this).navigateUp()
    }

    binding!!.mbStartConnection.clicks().compose(rxClickHandler)
      .subscribe(
        MultiTypeCallback(this)
      ).addToDisposables(disposables)
  }

  companion object {
    const val DEFAULT_ID = 0
  }
}
