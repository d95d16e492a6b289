/*
 * Shows one image or one video full screen, chosen by the "type" extra, from the "url" extra. For
 * type 1 the path is resolved on an io thread, downloaded through Glide if it is not local, and
 * then shown in a SubsamplingScaleImageView on the main thread. Other types go to a JzvdStd
 * player, whose poster is filled from MediaUtils.loadBitmap in the background. The one RxJava
 * chain started is kept in disposable and passed to MediaUtils.dispose in onDestroy, and pausing
 * releases all Jzvd videos.
 */
package com.mitenia.medialib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import com.IxriNo.XiaoWai.R;

import util.MediaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhotoPreviewActivity extends Activity{

    private SubsamplingScaleImageView imageView;
    private JzvdStd videoPlayer;
    /**
     * Taken from the "url" extra in initViews and used by both the image and the video branch.
     */
    private String url = "";

    /**
     * Holds whichever of the two chains initViews started.
     */
    private Disposable disposable;
    /**
     * 1 selects the image view; any other value selects the video player.
     */
    private int type = 1;

    /**
     * Blocks on get() until Glide returns. A remote address becomes the absolute path of the file
     * Glide downloaded, or "" when no file came back. A local file's path passes through unchanged.
     */
    private String resolveLocalPath(String path) throws InterruptedException, ExecutionException {
        if (!MediaUtils.isLocalFile(path)) {
            File f = Glide.with(this).asFile().load(path).submit().get();
            if (f != null && f.exists()) {
                path = f.getAbsolutePath();
            } else {
                path = "";
            }
        }
        return path;
    }

    private void showImageFile(String path){
        // The resolved path is wrapped in a file Uri for the subsampling view.
        File file = new File(path);
        imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
    }

    private void showBitmap(Bitmap bitmap) {
        // Runs on the main thread after observeOn, so touching the player's view is allowed.
        videoPlayer.posterImageView.setImageBitmap(bitmap);
    }

    private void onImageClick(View view) {
        finish();
    }

    protected void initViews() {
        imageView = (SubsamplingScaleImageView) findViewById(R.id.image);
        videoPlayer = (JzvdStd) findViewById(R.id.video_player);
        // Jzvd.WIFI_TIP_DIALOG_SHOWED is set before any player call in this method.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        ImageView close = (ImageView) findViewById(R.id.btn_close);
        url = getIntent().getStringExtra("url");
        // A missing type extra falls back to 1, the image branch.
        type = getIntent().getIntExtra("type",1);
        if (type == 1) {
            imageView.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            // Concatenating with "" keeps a missing url from reaching just(), which rejects null,
            // and the string "null" goes on instead.
            disposable = Observable.just("" + url)
                    .subscribeOn(Schedulers.io())
                    .map(this::resolveLocalPath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showImageFile, Throwable::printStackTrace);
        } else {
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The player is set up with the url before the background poster load starts, so
            // playback does not wait for the frame.
            videoPlayer.setUp(url, "", 0);
            videoPlayer.setVisibility(View.VISIBLE);
            disposable = Observable.just(url)
                    .subscribeOn(Schedulers.io())
                    .map(MediaUtils::loadBitmap)
                    .observeOn(AndroidSchedulers.mainThread())
                    // With no frame to read (loadBitmap gives null, which map refuses) the player
                    // keeps its own poster.
                    .subscribe(this::showBitmap, Throwable::printStackTrace);
        }
        // Tapping the close icon ends the activity.
        close.setOnClickListener(this::onImageClick);
    }

    @Override
    public void onBackPressed() {

        // Back is swallowed whenever Jzvd.backPress() returns true.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to black before the layout is applied.
        MediaUtils.setStatusBarColor(this, Color.BLACK);
        setContentView(R.layout.activity_photo_preview);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super runs first, then the single chain from initViews is handed to MediaUtils.dispose.
        MediaUtils.dispose(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd.releaseAllVideos() runs on every pause, for images as well as videos.
        Jzvd.releaseAllVideos();
    }
}
