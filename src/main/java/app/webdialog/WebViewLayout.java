/*
 * Wraps one WebView in the BaseWebView container: the constructor configures its settings, adds it
 * as the only child and attaches a PageWebClient whose error state drives back handling. Downloads
 * leave the page as view intents. onBack turns the user's exit into a result for EventReporter
 * before finishing the activity.
 */
package app.webdialog;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

import app.result.ErrorType;
import app.result.EventReporter;
import app.result.PageWebClient;
import app.util.AppUtils;

public class WebViewLayout extends BaseWebView {

    private WebView webView;

    private PageWebClient webClient;

    public WebViewLayout(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        configureWebView(webView, activity);
        addView(webView);
        webClient = new PageWebClient(activity);
        webView.setWebViewClient(webClient);
    }

    private void configureWebView(WebView webView, Context context) {

        WebSettings webSettings = webView.getSettings();
        // The app's suffix is appended, so the default agent string is kept.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + AppUtils.getUserAgentSuffix(context));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setSupportMultipleWindows(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Raises the minimum font size by 8 over the WebView default rather than setting an
        // absolute value.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);

        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setDomStorageEnabled(true);

        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.resumeTimers();

        webView.setVerticalScrollbarOverlay(true);

        webView.setDownloadListener(new DownloadIntentListener(this));

        // 移除这些 JavaScript 接口
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

        } catch (Throwable e) {
            // 直接调用失败时，通过反射再移除
            try {
                Class<? extends WebView> webClz = webView.getClass();
                Method removeMethod = webClz.getMethod("removeJavascriptInterface");
                if (removeMethod != null) {
                    removeMethod.invoke(webView, "searchBoxJavaBridge_");
                    removeMethod.invoke(webView, "accessibility");
                    removeMethod.invoke(webView, "accessibilityTraversal");
                }
            } catch (Throwable ee) {
            }
        }

    }

    @Override
    public void release() {
        // The client is released before the WebView is detached from this container.
        webClient.release();
        removeAllViews();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean onBack() {
        // Back always reports handled. With history and a page error, it records a network-error
        // result and finishes the activity; with history and no error, nothing else happens.
        if (webView.canGoBack()) {
            if (webClient.hasError()) {
                ErrorType type = ErrorType.fromCode(ErrorType.NETWORK_ERROR.getCode());

                EventReporter.setResult(EventReporter.buildResult(type.getCode(), type.getMessage(), ""));

                activity.finish();

            }
        } else {
            // With no history left, back counts as the user cancelling: a cancel result is
            // recorded and the activity finishes.
            EventReporter.setResult(EventReporter.cancelResult());

            activity.finish();

        }
        return true;
    }
}
