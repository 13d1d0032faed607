/*
 * Enables JavaScript on the given WebView's settings if it is off, then wraps the view in a
 * WebViewBridge stored as this container's bridge.
 */
package app.sweep;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class WebViewContainer extends WebViewBase {

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewContainer(final WebView view) {
		if (!view.getSettings().getJavaScriptEnabled()) {
			view.getSettings().setJavaScriptEnabled(true);
		}
		this.bridge = new WebViewBridge(view);
	}
}
