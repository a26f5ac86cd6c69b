/*
 * Shows a remote page in a WebView that is built in code and placed under the toolbar.
 * onViewCreated reads the WebViewUrl nav argument and sets the toolbar title for two entries. It
 * then configures the WebView with the application context and loads that entry's first URL. The
 * webView field holds the view from onViewCreated until onDestroyView, which blanks, detaches and
 * destroys it before the fragment's view goes away.
 */
package com.zenlero.nicebuild.android.nicebuild.webview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.listeners.BackClickListener
import app.webview.HiltWebViewFragment
import app.webview.WebViewArgs
import app.webview.WebViewClientWithCallback
import app.webview.WebViewState
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.databinding.FragmentWebViewBinding
import insets.applyWindowInsets
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2

/**
 * H5页面的Fragment
 *
 */
class WebViewFragment : HiltWebViewFragment<FragmentWebViewBinding>(FragmentWebViewBinding::inflate) {

    private val args: WebViewArgs by navArgs()
    private var webView: WebView? = null


    companion object{
        const val TOOLBAR_TITLE_INDEX = 0
    }

    /**
     * The page is blanked and its history cleared before the view is removed. destroy() comes only
     * after the view is detached from its parent, and the field is nulled so a later pass skips
     * the block.
     */
    override fun onDestroyView() {
        webView?.let {
            with(it) {
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                clearHistory()
                (parent as ViewGroup).removeView(this)
                destroy()
            }
            webView = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets(binding.content)

        with(binding.apWebView) {
            // Only these two entries change the title; every other entry keeps whatever title the
            // layout gives the toolbar.
            when (args.webViewUrl) {
                WebViewUrl.PRIVACY_POLICY -> setTitle(
                    getString(R.string.login_UserPrivacyPolicy)
                )
                WebViewUrl.USING_HELP -> setTitle(getString(R.string.mine_UsingHelp))
                else -> {}
            }

            setOnClickLeftIconListener {
                TOOLBAR_TITLE_INDEX
                this@WebViewFragment.findNavController().navigateUp()
            }

            setOnClickListener(BackClickListener(this@WebViewFragment))

        }

        // A width and height of 0 mean match-constraints, so with the four constraints below the
        // WebView fills the content area from the toolbar's bottom to the parent's bottom.
        val layoutParams = ConstraintLayout.LayoutParams(
           0,
           0
        )

        layoutParams.topToBottom = binding.apWebView.id
        layoutParams.bottomToBottom = binding.content.id
        layoutParams.endToEnd = binding.content.id
        layoutParams.startToStart = binding.content.id
        // It is built on the application context, so the view's context is not the activity.
        webView = WebView(requireContext().applicationContext).apply {
            this.layoutParams = layoutParams
            with(this.settings) {
                // 自适应屏幕大小
                useWideViewPort = true
                setSupportZoom(true) //设置是否支持变焦
                builtInZoomControls = true // 设置是否启用内置的缩放控制
                displayZoomControls = false // 设置是否显示缩放按钮


            }
            // Sets the starting scale to 25 percent; the user can pinch-zoom from there, since
            // zoom is on and its buttons are hidden.
            setInitialScale(25)
            // 启用js
            with(this.settings) {
                javaScriptEnabled = true   // 支持js
                javaScriptCanOpenWindowsAutomatically = true// 允许js自动打开窗口
                domStorageEnabled = true // 允许开启DOM存储功能
                databaseEnabled = true // 允许开启数据库存储功能
            }
        }
        binding.content.addView(webView)

        // The when has no else, so a new WebViewUrl constant will not compile until it gets a
        // branch. Each branch takes index 0, so PRIVACY_POLICY loads the first of its two URLs.
        val loadUrl =  when (args.webViewUrl){
            WebViewUrl.PRIVACY_POLICY -> WebViewUrl.PRIVACY_POLICY.url[0]
            WebViewUrl.USING_HELP -> WebViewUrl.USING_HELP.url[0]
            WebViewUrl.BIND_RECORDER -> WebViewUrl.BIND_RECORDER.url[0]
            WebViewUrl.START_RECORDING_AND_END_RECORDING -> WebViewUrl.START_RECORDING_AND_END_RECORDING.url[0]
            WebViewUrl.PLAY_AUDIO -> WebViewUrl.PLAY_AUDIO.url[0]
            WebViewUrl.COMMON_PROBLEM -> WebViewUrl.COMMON_PROBLEM.url[0]
            WebViewUrl.INSTRUCTIONS_FOR_USE -> WebViewUrl.INSTRUCTIONS_FOR_USE.url[0]
        }

        Logger2.instance.debug("url $loadUrl")

        webView?.loadUrl(loadUrl)

        // The callback only logs each state, and its branches do nothing.
        webView?.webViewClient = WebViewClientWithCallback(requireActivity()) {
            state -> Logger2.instance.debug("state $state")
            when (state) {
                WebViewState.Started -> {
                }
                WebViewState.Finished -> {
                }
                else -> {
                }
            }
        }
    }
}
