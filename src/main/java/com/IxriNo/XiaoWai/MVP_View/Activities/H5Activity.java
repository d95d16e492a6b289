/*
 * Full-screen web page viewer that loads the "assets" extra when present and otherwise the "url"
 * extra. It copies each page title the WebView receives into its own title text. Both the system
 * back button and the on-screen back icon step back through WebView history before the screen
 * closes.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.IxriNo.XiaoWai.R;

import app.support.DisplayUtils2;

public class H5Activity extends AppCompatActivity {


    WebView webview;

    TextView tvTitle;

    private void initView() {

        webview = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // Top padding equal to the status bar height keeps page content from being drawn under the
        // status bar.
        webview.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);

        // 从assets目录下面加载html
        if (getIntent().getStringExtra("assets") != null) {
            webview.loadUrl(getIntent().getStringExtra("assets"));
        } else {
            webview.loadUrl(getIntent().getStringExtra("url"));
        }

        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        if (null != webview && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because its findViewById calls return null
        // until the layout is set.
        setContentView(R.layout.activity_h51);
        initView();
    }
}
