/*
 * Opens a web page with optional cookies. startAction packs the url, cookie and title into the
 * intent, and initView reads them back, seeds the cookie store and only then loads the url.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.Intent;
import android.webkit.CookieManager;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.X5WebView;

import app.support.StringUtils;

/**
 * Web page under the title bar: loads the "url" extra and shows the "title" extra. A non-empty
 * "cookie" extra ("a=1; b=2") is handed to the cookie store for that url before it loads.
 */
public class CookieWebViewActivity extends BaseActivity {

    X5WebView webview;

    /**
     * Null cookie and title extras are allowed; initView skips the cookie step when the cookie is
     * empty.
     */
    public static void startAction(BaseActivity ctx, String url, String cookie, String title) {
        Intent intent = new Intent(ctx, CookieWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cookie", cookie);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_cookie_web_view;
    }

    @Override
    public void initView() {
        webview = findViewById(R.id.webview);
        setTitle(getIntent().getStringExtra("title"));

        String url = getIntent().getStringExtra("url");
        String cookie = getIntent().getStringExtra("cookie");
        if (!StringUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The store takes one name=value pair per call.
            for (String pair : cookie.split(";")) {
                // Splitting on ';' and trimming turns "a=1; b=2;" into "a=1" and "b=2", and the
                // empty last piece is skipped.
                if (!StringUtils.isEmpty(pair.trim())) {
                    cookieManager.setCookie(url, pair.trim());
                }
            }
            // Writes the store out before the load starts.
            cookieManager.flush();
        }
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history before the page closes.
        if (null != webview && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
