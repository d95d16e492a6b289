/*
 * Lets the user pick a place on a map web page and returns it to the caller. initView turns the
 * title bar into cancel and send buttons, enables JavaScript, DOM storage and geolocation, and
 * loads the picker with the callback address and the key from getMapKey. The web view client
 * intercepts the callback load and parses the place into picked. sendLocation refuses to run until
 * a place has been picked, then draws the web view to a file and finishes.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import app.media.ImageUtils;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;

/**
 * 选择位置: the map's location picker page runs in the web view. Picking a place makes the page
 * open BACK_URL with the place's name, address and "lat,lng"; that load is caught here. 发送
 * returns RESULT_OK with the "dataList" extra: longitude, latitude, the path of a picture of the
 * map, the place name and the address.
 */
public class LocationWebViewActivity extends BaseActivity {

    /**
     * The picker page opens this address when a place is picked; it is never loaded.
     */
    private static final String BACK_URL = "http://callback/";

    /**
     * Both %s slots are filled in initView with URL-encoded values: the callback address first,
     * then the key.
     */
    private static final String PICKER_URL = "https://apis.map.qq.com/tools/locpicker?search=1&type=0&referer=XiaoWai&backurl=%s&key=%s";

    /**
     * These fields are bound through ButterKnife, so they are only set once the layout has been
     * bound before initView.
     */
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.map_web_location)
    MapView mapView;

    /**
     * The last picked place: longitude, latitude, name and address; null until one is picked.
     */
    private String[] picked;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_location_web_view;
    }

    @Override
    public void initView() {
        setTitle("位置");
        // The left text replaces the back arrow. Tapping it finishes without calling setResult, so
        // the caller receives a canceled result.
        imgTitleLeft.setVisibility(View.GONE);
        tvLeft.setText("取消");
        tvLeft.setOnClickListener(v -> finish());
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        tvRight.setOnClickListener(v -> sendLocation());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // The url form is the one every Android version calls.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets every other address load normally in the web view;
                // returning true stops the callback address from loading.
                if (!url.startsWith(BACK_URL)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                // "latng" is "lat,lng"; a missing or short value leaves both empty.
                String[] latLng = StringUtils.isEmpty(uri.getQueryParameter("latng")) ? new String[0] : uri.getQueryParameter("latng").split(",");
                // The order matches dataList, with longitude first: latng "31.2,121.5" gives
                // picked[0] = "121.5" and picked[1] = "31.2". A missing name or address becomes an
                // empty string, so neither the toast nor the list ever holds null.
                picked = new String[]{
                        latLng.length > 1 ? latLng[1] : "",
                        latLng.length > 1 ? latLng[0] : "",
                        StringUtils.isEmpty(uri.getQueryParameter("name")) ? "" : uri.getQueryParameter("name"),
                        StringUtils.isEmpty(uri.getQueryParameter("addr")) ? "" : uri.getQueryParameter("addr")
                };
                ToastUtils.show("已选择：" + picked[2]);
                return true;
            }
        });
        // Each value is encoded so that its characters survive inside the query string; an empty
        // key is still sent.
        mWebView.loadUrl(String.format(PICKER_URL, Uri.encode(BACK_URL), Uri.encode(getMapKey())));
    }

    /**
     * The map service key, from the manifest's "TencentMapSDK" meta-data; empty when it is not set.
     */
    private String getMapKey() {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? "" : metaData.getString("TencentMapSDK", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The picture of the map is what the web view shows when 发送 is tapped, saved as a JPEG in
     * the files directory.
     */
    private void sendLocation() {
        if (picked == null) {
            ToastUtils.show("请先选择位置~");
            return;
        }
        // Math.max(1, ...) keeps createBitmap from getting a zero width or height when the web
        // view has no size yet; in that case the picture is 1 by 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mWebView.getWidth()), Math.max(1, mWebView.getHeight()), Bitmap.Config.ARGB_8888);
        mWebView.draw(new Canvas(bitmap));
        // The timestamp gives each send its own file in the app's private files directory, so an
        // earlier picture is not overwritten.
        String path = getFilesDir().getAbsolutePath() + "/location_" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bitmap, path, 90);

        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(picked[0]);
        dataList.add(picked[1]);
        dataList.add(path);
        dataList.add(picked[2]);
        dataList.add(picked[3]);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("dataList", dataList));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the picker's own pages first, and only then closes the screen without
        // a result.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
