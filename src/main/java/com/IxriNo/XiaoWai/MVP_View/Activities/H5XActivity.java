/*
 * Variant of the web viewer built on the X5WebView widget, with no base title bar. It pads the
 * page below the status bar and loads the "assets" extra when present, otherwise the "url" extra.
 * A back press steps back through page history before it is allowed to close the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.X5WebView;

import app.support.DisplayUtils2;

public class H5XActivity extends BaseActivity {

    @BindView(R.id.webview)
    X5WebView webview;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView() {
        webview.setPadding(0, DisplayUtils2.getStatusBarHeight(context), 0, 0);

        // 从assets目录下面加载html
        if (getIntent().getStringExtra("assets") != null) {
            webview.loadUrl(getIntent().getStringExtra("assets"));
        } else {
            webview.loadUrl(getIntent().getStringExtra("url"));
        }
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
    public boolean hasTitleBar() {
        return false;
    }

}
