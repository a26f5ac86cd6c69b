/*
 * Load states passed from WebViewClientWithCallback's onPageStarted and onPageFinished to its
 * callback.
 */
package app.webview

/**
 * Load state of a page, reported by WebViewClientWithCallback.
 */
enum class WebViewState {
    Started,
    Finished,
}
