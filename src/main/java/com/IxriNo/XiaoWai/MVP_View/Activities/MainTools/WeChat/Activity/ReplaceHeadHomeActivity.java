/*
 * Lets the user pick a source photo, mark one face region in it and choose a replacement picture,
 * then finds every place in the photo that matches the marked region and paints the replacement
 * over each. Separate click flows fill the shared fields: originPic holds the photo path, mRectF
 * the region, headerBitmap its cropped pixels and newHeader the replacement path. createPic runs
 * only once newHeader, headerBitmap and mRectF are set. Matching uses OpenCV on a compute
 * executor, drawing returns to the main thread through mHandler, and saving runs on a disk
 * executor before the success screen opens; that screen's answer decides how resetUI clears the
 * fields.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.IxriNo.XiaoWai.MVP_Model.HeaderBean;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AvatarFragmentDialog;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.mitenia.medialib.PhotoPreviewActivity;

import app.prefs.AppConfig;
import app.prefs.PermissionCallback;

import app.support.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import executor.AppExecutors;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.media.ImageUtils;

public class ReplaceHeadHomeActivity extends BaseActivity {

    /**
     * Main-looper handler that brings results from the background executors back to the UI thread,
     * where dialogs, toasts and views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Match rectangles found by createPic. They are cleared at the start of each run, filled on
     * the compute thread and read later when drawing on the main thread.
     */
    private final List<RectF> positions = new ArrayList<>();
    private ImageView ivAddPic, ivOriginHead, ivNewHead;
    private String originPic;//原图
    /**
     * Region returned by ReplaceHeadActivity, applied to the source photo after EXIF rotation;
     * null until chosen and again after resetUI.
     */
    private RectF mRectF;
    /**
     * Path of the replacement picture, either a file already in the cliped folder or a fresh
     * ClipImageActivity output.
     */
    private String newHeader;
    /**
     * Pixels cut from the source photo at mRectF. Its presence gates both the replacement-picture
     * step and createPic, and it is recycled on reset and on destroy.
     */
    private Bitmap headerBitmap;
    private ProgressDialog progressDialog;


    @Override
    public void initView() {
        setTitle("替换头像");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> finish());
        findViewById(R.id.tv_start).setOnClickListener(v -> createPic());
        //使用教程
        findViewById(R.id.tv_tutorials).setOnClickListener(v -> {
            Intent intent = new Intent(ReplaceHeadHomeActivity.this, PhotoPreviewActivity.class);
            intent.putExtra("url", "http://video.example/tutorial.mp4");
            intent.putExtra("type", R.string.shoot_video);
            startActivity(intent);
        });
        //选择原图
        ivAddPic = findViewById(R.id.iv_add_pic);
        ivAddPic.setOnClickListener(v -> selectOriginImage());
        //选择替换目标
        ivOriginHead = findViewById(R.id.iv_origin_img);
        ivOriginHead.setOnClickListener(v -> {
            if (TextUtils.isEmpty(originPic)) {
                ToastUtils.show("请选择原图");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("origin_image", originPic);
            // Request 1003 hands the source path to ReplaceHeadActivity, which must return a RectF
            // extra named valid_area.
            startActivityForResult(ReplaceHeadActivity.class, bundle, 1003, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    if (data == null || !data.hasExtra("valid_area") || !(data.getParcelableExtra("valid_area") instanceof RectF)) {
                        ToastUtils.show("选择头像失败请重试");
                        return;
                    }
                    mRectF = data.getParcelableExtra("valid_area");
                    // Decodes and undoes EXIF rotation so the rectangle is applied to the same
                    // upright orientation that createPic uses again.
                    Bitmap bitmap = BitmapFactory.decodeFile(originPic);
                    int degree = ImageUtils.getExifRotation(originPic);
                    if (degree > 0) {
                        bitmap = ImageUtils.rotateBitmap(bitmap, degree);
                    }
                    // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. left 10.6
                    // becomes 11 and width 99.5 becomes 100. A rectangle reaching past the bitmap
                    // edge makes createBitmap throw.
                    headerBitmap = Bitmap.createBitmap(bitmap, (int) (mRectF.left+0.5), (int) (mRectF.top+0.5)
                            , (int) (mRectF.width()+0.5), (int) (mRectF.height()+0.5));
                    if (headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0) {
                        ToastUtils.show("头像选择错误");
                        return;
                    }
                    Glide.with(this).load(headerBitmap).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(ivOriginHead);
                    // The full decoded bitmap is freed once the crop exists, unless createBitmap
                    // handed back the same object.
                    if (bitmap != headerBitmap && !bitmap.isRecycled()) bitmap.recycle();
                }
            });
        });
        //选择目标头像
        ivNewHead = findViewById(R.id.iv_origin_head);
        ivNewHead.setOnClickListener(v -> {
            if (headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0) {
                ToastUtils.show("请选择要替换的图片");
                return;
            }
            // Previously clipped replacement pictures live in this folder. If it holds jpg, png or
            // jpeg files they are offered in a dialog; otherwise the user goes straight to the
            // photo picker.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/SampleStudio/cliped/");
            if (file.isDirectory()) {
                File[] files = file.listFiles(pathname -> pathname.getAbsolutePath().endsWith("jpg")
                        || pathname.getAbsolutePath().endsWith("png") || pathname.getAbsolutePath().endsWith("jpeg"));
                if (files != null && files.length > 0) {
                    ArrayList<HeaderBean> list = new ArrayList<>();
                    for (File file1 : files) {
                        list.add(new HeaderBean(file1.getAbsolutePath(), false));
                    }
                    list.get(0).setSelected(true);
                    AvatarFragmentDialog dialog = AvatarFragmentDialog.newInstance(list);
                    // Position 0 from the dialog opens the picker instead of using a value. Any
                    // other position takes the returned value as the replacement picture path.
                    dialog.setOnDialogSelectedListener((position, value) -> {
                        if (position == 0) {
                            selectedNewHead();
                        } else {
                            setNewHeader(value);
                        }
                    });
                    dialog.show(getSupportFragmentManager(), AvatarFragmentDialog.class.getSimpleName());
                } else {
                    selectedNewHead();
                }
            } else {
                // Creating the folder gives the clip output path built in jumpToClipPhoto an
                // existing parent.
                if (!file.exists()) {
                    file.mkdirs();
                }
                selectedNewHead();
            }
        });
    }

    /**
     * Asks for storage write permission before opening the picker. If the picker is cancelled or
     * returns no image, the whole screen finishes.
     */
    private void selectOriginImage() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }

            @Override
            public void onPermissionGranted() {
                startActivityForResult(PhotoSelectorActivity.class, 1001, (i, b) -> {
                    if (i == RESULT_OK && b != null) {
                        List<String> images = b.getStringArrayListExtra("images");
                        if (images != null && images.size() > 0) {
                            originPic = images.get(0);
                            Glide.with(ReplaceHeadHomeActivity.this).load(originPic).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .transform(new FitCenter()).into(ivAddPic);
                            return;
                        }
                    }
                    finish();
                });
            }
        });
    }

    /**
     * Unlike selectOriginImage, a cancelled or empty pick here does nothing; a chosen image goes
     * on to be clipped.
     */
    private void selectedNewHead() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (i, b) -> {
            if (i == RESULT_OK && b != null) {
                List<String> images = b.getStringArrayListExtra("images");
                if (images != null && images.size() > 0) {
                    jumpToClipPhoto(images.get(0));
                }
            }
        });
    }

    private void setNewHeader(String value) {
        newHeader = value;
        Glide.with(this).load(value).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .transform(new FitCenter()).into(ivNewHead);
    }

    //跳转截取图片
    private void jumpToClipPhoto(String path) {
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The name keeps its leading separator, e.g. /sdcard/a/b.jpg gives /b.jpg. A path with no
        // separator makes both lastIndexOf calls return -1, and substring(-1) throws.
        String name = path.substring(Math.max(path.lastIndexOf("/"), path.lastIndexOf("\\")));
        String savePath = baseDir + "/DCIM/SampleStudio/cliped/" + name;
        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(path)
                        .outputPath(savePath).toBundle(),
                1002, (i, b) -> {
                    // Only a successful clip makes the file at savePath the new picture.
                    if (i == RESULT_OK) setNewHeader(savePath);
                    else ToastUtils.show("图片选择失败，请重试！");
                });
    }

    private void createPic() {
        if (newHeader == null || TextUtils.isEmpty(newHeader) || headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0 || mRectF == null) {
            ToastUtils.show("请选择头像");
            return;
        }
        // Clearing first keeps matches from an earlier run from being drawn again.
        positions.clear();
        RectF rectOrigin = mRectF;
        //获取bitmap
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes and rotates the same way as the region-selection step, so mRectF indexes the
        // same pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(originPic, options);
        int degree = ImageUtils.getExifRotation(originPic);
        if (degree > 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Returns with no message when the region is larger than the photo in either direction.
        if (rectOrigin.width() > bw || rectOrigin.height() > bh) {
            return;
        }
        // The dialog is built once and reused. It cannot be cancelled, so the user waits for the
        // background result.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("温馨提示");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage("图片正在处理，请稍后……");
        progressDialog.show();
        // The template is cut with truncated coordinates (10.6 becomes 10), while the preview crop
        // rounds, so the two can differ by a pixel.
        Bitmap finalBitmap0 = Bitmap.createBitmap(bitmap, (int) rectOrigin.left, (int) rectOrigin.top, (int) rectOrigin.width(), (int) rectOrigin.height());
        AppExecutors.compute().execute(() -> {
            //获取需要处理的原图
            Mat srcImage = Imgcodecs.imread(originPic);
            if (srcImage.empty()) {
                mHandler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.show("图片出现错误");
                });
                return;
            }
            //转换原图颜色通道
            Mat greySrcImage = new Mat();
            // Converting to RGB gives the source the same channel order as the template, which
            // bitmapToMat produces as RGBA and which is reduced to RGB below. Both Mats stay
            // three-channel colour.
            Imgproc.cvtColor(srcImage, greySrcImage, Imgproc.COLOR_BGR2RGB);
            Mat grayDstImage = new Mat(), mImage = new Mat();
            Utils.bitmapToMat(finalBitmap0, mImage);
            if (mImage.empty()) {
                mHandler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.show("图片出现错误 ,请稍后重试！");
                });
                return;
            }
            Imgproc.cvtColor(mImage, grayDstImage, Imgproc.COLOR_RGBA2RGB);
            // Size of the score map, one score for each possible top-left position: e.g. a
            // 1000-wide, 800-high photo and a 100x100 template give 701 rows by 901 columns.
            int rows = greySrcImage.rows() - grayDstImage.rows() + 1;
            int cols = greySrcImage.cols() - grayDstImage.cols() + 1;
            Mat dst = new Mat(rows, cols, CvType.CV_32FC1);
            Imgproc.matchTemplate(greySrcImage, grayDstImage, dst, Imgproc.TM_CCOEFF_NORMED);
            // Scores are rescaled so the best becomes 1 and the worst 0, then values under 0.1 are
            // zeroed. The 0.95 cutoff below is therefore relative to the best match in this photo.
            Core.normalize(dst, dst, 0, 1, Core.NORM_MINMAX, -1, new Mat());
            Imgproc.threshold(dst, dst, 0.1, 1.0, Imgproc.THRESH_TOZERO);
            // 逐个取出匹配位置，并把已取出的区域清零
            while (true) {
                Core.MinMaxLocResult mmr = Core.minMaxLoc(dst);
                if (mmr.maxVal >= 0.95) {
                    Point matchLoc = mmr.maxLoc;
                    // Only left and top are read later, when drawing.
                    RectF rect = new RectF();
                    rect.left = (float) mmr.maxLoc.x;
                    rect.top = (float) mmr.maxLoc.y;
                    rect.right = (float) matchLoc.x + grayDstImage.cols();
                    rect.bottom = (float) matchLoc.x + grayDstImage.cols();
                    positions.add(rect);
                    Imgproc.rectangle(dst, mmr.maxLoc, new Point(matchLoc.x + grayDstImage.cols(),
                            matchLoc.y + grayDstImage.rows()), new Scalar(0, 255, 0), -1);
                } else {
                    break;
                }
            }
            // greySrcImage stays alive for the main-thread block, which turns it into the output
            // bitmap and releases it there.
            srcImage.release();
            mImage.release();
            dst.release();
            mHandler.post(() -> {
                if (!positions.isEmpty()) {
                    // Draws on a bitmap copy of the source Mat. The replacement is requested from
                    // createRoundedBitmap at template size plus one pixel each way (100x100
                    // becomes 101x101) and placed at each match's top-left corner.
                    Bitmap bitmap1 = Bitmap.createBitmap(greySrcImage.width(), greySrcImage.height(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(greySrcImage, bitmap1);
                    Bitmap finalBitmap = ImageUtils.createRoundedBitmap(newHeader,
                            (int) grayDstImage.width() + 1, (int) grayDstImage.height() + 1);
                    if (finalBitmap == null || finalBitmap.getWidth() <= 0 || finalBitmap.getHeight() <= 0) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        ToastUtils.show("图片合成失败");
                        return;
                    }
                    Canvas canvas = new Canvas(bitmap1);
                    for (RectF position : positions) {
                        canvas.save();
                        canvas.drawBitmap(finalBitmap, position.left, position.top, null);
                        canvas.restore();
                    }
                    // Non-VIP users get the result passed through addWatermark before saving.
                    if (!AppConfig.UserStore.isVip()) {
                        bitmap1 = ImageUtils.addWatermark(ReplaceHeadHomeActivity.this, bitmap1);
                    }
                    saveToImage(bitmap1);
                    greySrcImage.release();
                } else {
                    ToastUtils.show("未识别到头像，请重试！");
                }
                // Reached on both the saved and the no-match paths; the failed-composition path
                // dismisses the dialog before its early return.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head_home;
    }

    private void saveToImage(Bitmap bitmap) {
        AppExecutors.diskIO().execute(() -> {
            try {
                String pathF;
                // Above API 29 the output goes to the app-specific external cache; otherwise to a
                // folder under shared external storage. Files are named by the current time in
                // milliseconds.
                if (Build.VERSION.SDK_INT > 29) {
                    pathF = getExternalCacheDir() + "/正点点";
                } else {
                    pathF = Environment.getExternalStorageDirectory().getAbsolutePath() + "/正点点";
                }
                File f = new File(pathF);
                if (!f.exists()) {
                    f.mkdirs();
                }
                Calendar calendar = Calendar.getInstance();
                final File file = new File(pathF, calendar.getTimeInMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(file);
                final String filePath = file.getAbsolutePath();// 保存路径
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                mHandler.post(() -> {
                    ToastUtils.show("图片保存成功");
                    // The media scanner broadcast asks the system to index the new file. The
                    // bitmap is recycled only after the write has finished.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    Bundle bundle = new Bundle();
                    bundle.putString("path_img", filePath);
                    // If the success screen returns edit_next true, the saved image becomes the
                    // next source photo; any other result resets to an empty start.
                    startActivityForResult(ReplaceHeadSuccessActivity.class, bundle, 1004, (i, b) -> {
                        if (b != null && b.hasExtra("edit_next") && b.getBooleanExtra("edit_next", false)) {
                            resetUI(filePath);
                        } else {
                            resetUI(null);
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(() -> ToastUtils.show("保存失败"));
            }
        });
    }

    /**
     * 原图重置
     */
    private void resetUI(String path) {
        // Clears every selection, so createPic's checks fail until the user picks again. With a
        // non-empty path, that file becomes the new source photo.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .transform(new FitCenter()).into(ivAddPic);
            originPic = path;
        } else {
            ivAddPic.setImageResource(R.drawable.ic_add_pic);
            originPic = "";
        }
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
        mRectF = null;
        newHeader = null;
        ivOriginHead.setImageResource(R.drawable.ic_plus);
        ivNewHead.setImageResource(R.drawable.ic_plus);
    }
}
