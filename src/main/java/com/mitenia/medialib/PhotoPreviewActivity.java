package com.mitenia.medialib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;
import cn.jzvd.a_2;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import res.Id;
import res.Layout;

import util.MediaUtils;

import y8.b_2;

/**
 * Full-screen preview of one item from the "url" and "type" extras. Type 1 shows an image, and any
 * other value plays a video.
 */
public class PhotoPreviewActivity extends Activity{

    private SubsamplingScaleImageView imageView;
    private JzvdStd videoPlayer;
    private String url = "";

    private b_2 disposable;
    private int type = 1;

    /**
     * Blocks on get() until Glide returns. A local path becomes the file's absolute path, or ""
     * when no file came back. Other paths pass through unchanged.
     */
    private String resolveLocalPath(String path) throws InterruptedException, ExecutionException {
        if (MediaUtils.isLocalFile(path)) {
            File f = Glide.with(this).d().load(path).submit().get();
            if (f != null && f.exists()) {
                path = f.getAbsolutePath();
            } else {
                path = "";
            }
        }
        return path;
    }

    private void showImageFile(String path){
        File file = new File(path);
        imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
    }

    private void showBitmap(Bitmap bitmap) {
        videoPlayer.l0.setImageBitmap(bitmap);
    }

    private void onImageClick(View view) {
        finish();
    }

    protected void initViews() {
        imageView = (SubsamplingScaleImageView) findViewById(Id.image);
        videoPlayer = (JzvdStd) findViewById(Id.video_player);
        // a_2.b0 is set before any player call in this method.
        a_2.b0 = true;
        ImageView close = (ImageView) findViewById(Id.btn_close);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type",1);
        if (type == 1) {
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            // "" + url turns a missing extra into the text "null" instead of passing null on.
            disposable = v8.b_2.t("" + url)
                    .C(l9.a_2.a())
                    .u(this::resolveLocalPath)
                    .w(x8.a_2.a())
                    .z(this::showImageFile);
        } else {
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.l0.setScaleType(ImageView.ScaleType.CENTER_CROP);
            videoPlayer.M(url, "", 0);
            videoPlayer.setVisibility(View.VISIBLE);
            disposable = v8.b_2.t(url)
                    .C(l9.a_2.a())
                    .u(MediaUtils::loadBitmap)
                    .w(x8.a_2.a())
                    .z(this::showBitmap);
        }
        close.setOnClickListener(this::onImageClick);
    }

    @Override
    public void onBackPressed() {

        // Back is swallowed whenever a_2.b() returns true.
        if (a_2.b()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.setStatusBarColor(this, Color.BLACK);
        setContentView(Layout.activity_photo_preview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription made in initViews is handed to MediaUtils.dispose here.
        MediaUtils.dispose(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // a_2.E() runs on every pause, for images as well as videos.
        a_2.E();
    }
}
