// Stand-in for the ads SDK's web view bridge (WebViewBridge); no network.
package app.sweep;

import android.webkit.WebView;

public class WebViewBridge {
    public final WebView view;

    public WebViewBridge(WebView view) {
        this.view = view;
    }
}
