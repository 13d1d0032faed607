// Stand-in for the ads SDK's web view base (WebViewBase); no network.
package app.sweep;

public abstract class WebViewBase {
    protected WebViewBridge bridge;
}
