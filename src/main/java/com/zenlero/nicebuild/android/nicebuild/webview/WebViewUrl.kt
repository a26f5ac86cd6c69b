/*
 * Lists the web pages the app can open, and each constant carries one or more URLs.
 */
package com.zenlero.nicebuild.android.nicebuild.webview

/**
 * url is a vararg array. WebViewFragment loads url[0], so for an entry with several URLs only the
 * first is used.
 */
enum class WebViewUrl(vararg val url: String) {
    /**
     * 使用帮助
     */
    USING_HELP("http://app.voicenotes.example/notice/help_and_support.html"),

    /**
     * 用户隐私协议
     */
    PRIVACY_POLICY(
        "http://app.voicenotes.example/notice/Privacy_policy_voicenotes.html",
        "http://app.voicenotes.example/notice/Privacy_policy_voicenotes_cn.html"
    ),

    /**
     * 如何绑定录音笔
     */
    BIND_RECORDER("https://voicenotes.example/pages/app-connect-device"),

    /**
     * 如何手动开始录音和结束录音
     */
    START_RECORDING_AND_END_RECORDING("https://voicenotes.example/pages/app-recording-guide"),

    /**
     * 如何播放录音
     */
    PLAY_AUDIO("https://voicenotes.example/pages/app-playback-guide"),

    /**
     * 录音笔常见问题
     */
    COMMON_PROBLEM("https://voicenotes.example/pages/frequently-asked-questions"),
    /**
     * The user guide page is the last entry, and it holds a single URL.
     */
    INSTRUCTIONS_FOR_USE("https://voicenotes.example/pages/voicenotes-user-guide"),

}
