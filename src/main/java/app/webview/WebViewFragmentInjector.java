/*
 * Implemented by the generated component; injects dependencies into a WebViewFragment.
 */
package app.webview;

import com.zenlero.nicebuild.android.nicebuild.webview.WebViewFragment;

public interface WebViewFragmentInjector {
    void inject(WebViewFragment webViewFragment);
}
