/*
 * Lets the user pick a photo, shows it in a ReplaceHeadView, moves and scales that view's content
 * with buttons, and saves the rendered view as a PNG. initView first requests write-storage
 * permission. After permission is granted it opens PhotoSelectorActivity with request 1001 and
 * loads the first returned path into the view through Glide. Saving clears the selection, draws
 * the view into a bitmap on the main thread, and writes the file on a background executor. The
 * file, imagePath and sdRoot fields carry values from that write to the later gallery broadcast.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ReplaceHeadView;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import app.support.DisplayUtils2;
import app.support.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import executor.AppExecutors;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.prefs.PermissionCallback;

public class ReplaceHeadActivity11 extends BaseActivity {
    private ReplaceHeadView mView;
    private LinearLayout topBar, bottomBar;
    /**
     * Visibility state for both bars. It starts false, so the first tap on the root shows them.
     */
    private boolean isShow = false;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head11;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags are applied before super.onCreate, which is where BaseActivity may set
        // the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        mView = findViewById(R.id.replace_head);
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);


        // Each tap on the root flips isShow and applies the same state to both bars. INVISIBLE
        // keeps their layout space, so the image does not shift.
        findViewById(R.id.root).setOnClickListener(v -> {
            isShow = !isShow;
            topBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            bottomBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        });


        mView.setOnClickOtherListener(() -> {

        });


        // The photo picker opens only after permission is granted; a denial shows a toast and
        // leaves the screen open and empty.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // The callback receives the result code and data for request 1001.
                        startActivityForResult(PhotoSelectorActivity.class, 1001,
                                (resultCode, data) -> {
                                    if (resultCode == RESULT_OK && data != null) {
                                        List<String> images = data.getStringArrayListExtra("images");
                                        if (images.size() > 0) {
                                            // Only the first selected path is used; any other
                                            // selections are ignored.
                                            String originImage = images.get(0);
                                            // centerCrop fills the view's bounds, cropping
                                            // whichever side of the image overflows.
                                            Glide.with(mView).load(originImage).centerCrop().into(mView);
                                            return;
                                        }
                                    }

                                    // Reached when the picker was cancelled, returned no data, or
                                    // returned an empty list; the screen then closes.
                                    finish();
                                });

                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }
                });

    }

    private void jumpToClipPhoto(String filePath) {
        String sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String fileName = filePath.substring(
                Math.max(filePath.lastIndexOf("/"), filePath.lastIndexOf("\\")));
        String outputPath = sdRoot + "/DCIM/SampleApp/cliped" + fileName;
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity
                        .prepare()
                        .inputPath(filePath)
                        .outputPath(outputPath)
                        .toBundle(), 1002,
                new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {

                            AppExecutors.executor().execute(() -> {
                                Future<Bitmap> future = Glide.with(
                                        ReplaceHeadActivity11.this).asBitmap()
                                        .override(DisplayUtils2.dp2px(ReplaceHeadActivity11.this, 36.0F))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                                        .load(outputPath)
                                        .submit();
                                try {
                                    Bitmap bitmap = future.get();
                                    ReplaceHeadActivity11.this.mView.addBitmap(bitmap);
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            });
                        }
                    }
                });
    }

    @OnClick({R.id.tv_save,
            R.id.bt_up, R.id.bt_down, R.id.bt_left, R.id.bt_right, R.id.bt_zoom, R.id.bt_narrow,
            R.id.bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_zoom:
                // Each press scales by a fixed factor, so two zoom presses give 1.02 x 1.02 =
                // 1.0404. Zoom followed by narrow gives 0.9996, not exactly the starting size.
                mView.scaleSelected(1.02f);
                break;
            case R.id.bt_narrow:
                mView.scaleSelected(0.98f);
                break;
            case R.id.bt_up:
                mView.moveUp();
                break;
            case R.id.bt_down:
                mView.moveDown();
                break;
            case R.id.bt_left:
                mView.moveLeft();
                break;
            case R.id.bt_right:
                mView.moveRight();
                break;

            case R.id.bar_left:
                finish();
                break;

            case R.id.tv_save:
                // The selection is cleared before rendering, and the save button is disabled while
                // the render and write are pending. The render is posted to the view's queue
                // instead of running inside this click handler.
                mView.clearSelection();
                view.setEnabled(false);
                mView.post(() -> viewSaveToImage(mView));
                break;

        }
    }

    /**
     * The bitmap is drawn synchronously on the calling (main) thread. Only the directory creation,
     * PNG encoding and file write move to the executor, and results come back through view.post.
     */
    private void viewSaveToImage(View view) {
        // 开启绘图缓存
        view.setDrawingCacheEnabled(true);
        // 设置缓存的质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 设置缓存的背景颜色
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        // 保存的Bitmap，在主线程中绘制
        Bitmap bitmap = loadBitmapFromView(view);
        // 子线程中进行保存图片
        AppExecutors.executor().execute(() -> {

            // Any failure in this block, from stream creation through close, is caught as
            // Exception and reported with a toast posted to the view.
            try {
                // 设置路径
                sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点";
                File dir = new File(sdRoot);

                // 如果路劲不存在则创建路径
                if (!dir.exists()) {
                    // mkdir creates only the last path segment, so it relies on the external
                    // storage root already existing.
                    dir.mkdir();
                }
                // 以时间为文件名
                file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                // The name is the current epoch time in milliseconds plus ".png", so saves made in
                // different milliseconds get distinct files.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // imagePath is assigned only after the stream opens, so a failure before this
                // point leaves it holding its previous value.
                imagePath = file.getAbsolutePath();
                // 压缩图片输出到文件流
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();

                // Toasts and finish run on the UI thread, so they are posted back to it through
                // the view.
                view.post(() -> {
                    ToastUtils.show("已经保存");
                    finish();
                });

            } catch (Exception e) {
                e.printStackTrace();
                view.post(() -> ToastUtils.show("保存失败"));
            }

            // 更新图库
            context.sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)
                    )
            );

            // 释放缓存
            view.destroyDrawingCache();
        });

    }

    /**
     * These fields are written on the executor thread during a save and read later in the same
     * task.
     */
    public File file;
    public String imagePath;
    public String sdRoot;

    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap. createBitmap throws when
     * the width or height is 0, so the view must already be laid out.
     */
    private Bitmap loadBitmapFromView(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Laying the view out at the origin with its own size places its drawing at the canvas
        // origin.
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }
}
