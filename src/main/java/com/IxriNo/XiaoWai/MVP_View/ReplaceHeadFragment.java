/*
 * Replaces every copy of one avatar inside a chosen picture with a new avatar. The user first
 * picks a source image, then marks one avatar region in it through ReplaceHeadActivity, then picks
 * or reuses a cropped replacement image. createPic cuts that region out as a template and runs
 * OpenCV template matching on an IO thread to find each spot where it appears. Back on the main
 * thread, it paints a rounded copy of the new avatar over every match, adds a watermark for
 * non-VIP users and saves a PNG. The fields originPic, mRectF, headerBitmap and newHeader carry
 * state between these steps, so they must be filled in that order before createPic will run.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_Model.HeaderBean;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadSuccessActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.AvatarFragmentDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.mitenia.medialib.PhotoPreviewActivity;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.media.ImageUtils;
import app.prefs.AppConfig;
import app.prefs.PermissionCallback;
import support.PermissionUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;

import executor.AppExecutors;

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

public class ReplaceHeadFragment extends BaseFragment {

    /**
     * Bound to the main looper so the matching and saving workers can hand their results, toasts
     * and dialog changes back to the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView ivAddPic, ivNewHead, ivOriginHead;
    /**
     * originPic is the source image path and newHeader is the replacement avatar path; createPic
     * refuses to run while newHeader is empty.
     */
    private String originPic, newHeader;
    private ProgressDialog progressDialog;
    /**
     * Avatar region in pixel coordinates of the EXIF-rotated source bitmap, as returned by
     * ReplaceHeadActivity; createPic crops its template from it.
     */
    private RectF mRectF;
    /**
     * Crop of that region shown in ivOriginHead; it is recycled and set to null by resetUI and
     * onDestroyView.
     */
    private Bitmap headerBitmap;
    /**
     * Matched avatar rectangles; cleared on the UI thread, filled by the IO worker, then read in
     * the block the worker posts back.
     */
    private final List<RectF> positions = new ArrayList<>();

    @Override
    public void initView() {
        setTitle("替换头像");
        imgTitleLeft.setVisibility(View.GONE);
        vContentView.findViewById(R.id.tv_start).setOnClickListener(v -> createPic());
        vContentView.findViewById(R.id.tv_tutorials).setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), PhotoPreviewActivity.class);
            intent.putExtra("url", "http://video.example/htxjcsp.mp4");
            intent.putExtra("type", R.string.shoot_video);
            startActivity(intent);
        });
        ivAddPic = vContentView.findViewById(R.id.iv_add_pic);
        // Only type 0 exists, so this always goes to the permission check and then the source
        // picker.
        ivAddPic.setOnClickListener(v -> showTipDialog(0));
        ivOriginHead = vContentView.findViewById(R.id.iv_origin_img);
        // ivOriginHead shows the cropped old avatar and ivNewHead shows the replacement, despite
        // their layout ids.
        ivOriginHead.setOnClickListener(this::clickHandView);
        ivNewHead = vContentView.findViewById(R.id.iv_origin_head);
        ivNewHead.setOnClickListener(this::clickNewHeadView);
    }

    private void clickHandView(View v) {
        // Marking a region needs a source image, because ReplaceHeadActivity receives its path.
        if (TextUtils.isEmpty(originPic)) {
            ToastUtils.show("请选择原图");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("origin_image", originPic);
        startActivityForResult(ReplaceHeadActivity.class, bundle, 1003, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                // Any missing extra, or one that is not a RectF, counts as a failed pick.
                if (data != null && data.hasExtra("valid_area") && data.getParcelableExtra("valid_area") instanceof RectF) {
                    mRectF = data.getParcelableExtra("valid_area");
                    Bitmap bitmap = BitmapFactory.decodeFile(originPic);
                    // The EXIF rotation matches the decode in createPic, so both crops are taken
                    // from an image with the same orientation.
                    int dgrees = ImageUtils.getExifRotation(originPic);
                    if (dgrees > 0) {
                        bitmap = ImageUtils.rotateBitmap(bitmap, dgrees);
                    }
                    // Adding 0.5 before the cast rounds to the nearest pixel, e.g. left 10.6
                    // becomes 11 and width 99.5 becomes 100. createPic truncates instead, so its
                    // template can be one pixel off from this preview.
                    headerBitmap = Bitmap.createBitmap(bitmap,
                            (int) (mRectF.left + 0.5), (int) (mRectF.top + 0.5),
                            (int) (mRectF.width() + 0.5), (int) (mRectF.height() + 0.5));
                    if (headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0) {
                        ToastUtils.show("头像选择错误");
                        return;
                    }
                    Glide.with(this).load(headerBitmap)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).into(ivOriginHead);
                    // createBitmap can return the source itself when the crop covers the whole
                    // bitmap, so the full bitmap is recycled only when it is a separate object.
                    if (bitmap != headerBitmap && !bitmap.isRecycled()) bitmap.recycle();
                } else {
                    ToastUtils.show("选择头像失败请重试");
                }
            }
        });
    }

    private void clickNewHeadView(View v) {
        // The old avatar must be marked first, since both crops are needed by createPic.
        if (headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0) {
            ToastUtils.show("请选择要替换的图片");
            return;
        }
        // This folder holds earlier crops written by jumpToClipPhoto. If it does not exist yet, it
        // is created and the user goes straight to the photo picker.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/ExampleStudio/cliped/");
        if (!file.isDirectory()) {
            if (!file.exists()) {
                file.mkdirs();
            }
            selectedNewHead();
            return;
        }
        // Filters by suffix with a case-sensitive check, so a name ending in "JPG" is left out.
        File[] files = file.listFiles(pathname -> pathname.getAbsolutePath().endsWith("jpg") || pathname.getAbsolutePath().endsWith("png") || pathname.getAbsolutePath().endsWith("jpeg"));
        if (files == null || files.length <= 0) {
            selectedNewHead();
            return;
        }
        ArrayList<HeaderBean> list = new ArrayList<>();
        for (File file1 : files) list.add(new HeaderBean(file1.getAbsolutePath(), false));
        // The first saved crop is preselected in the dialog.
        list.get(0).setSelected(true);
        AvatarFragmentDialog dialog = AvatarFragmentDialog.newInstance(list);
        // Type 0 means pick a fresh photo, which goes through cropping; any other type reuses the
        // chosen saved crop as is.
        dialog.setOnDialogSelectedListener((type, imgPath) -> {
            if (type == 0) selectedNewHead();
            else setNewHeader(imgPath);
        });
        dialog.show(getChildFragmentManager(), AvatarFragmentDialog.class.getSimpleName());
    }

    private void showTipDialog(int type) {
        if (type == 0) {
            // With storage permission the picker opens at once; otherwise an explanation dialog
            // comes first, and its confirm button still goes through selectOriginImage, which
            // requests the permission.
            if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                selectOriginImage();
            } else {
                // Dialog width is 85% of the screen, e.g. 1080 px wide gives 918 px.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
                new DialogBuilder(R.layout.dialog_permission_tip, context).bind(holder -> {
                    TextView tvTitle = holder.findView(R.id.tv_title);
                    TextView tvMsg = holder.findView(R.id.tv_url);
                    tvTitle.setText("请开启权限");
                    tvMsg.setText("为了实现替换头像的功能，我们需要获取相机权限和存储权限");
                    holder.setOnClick(R.id.tv_confirm, v -> {
                        selectOriginImage();
                        holder.dismiss();
                    });
                    holder.setOnClick(R.id.tv_cancel, v -> holder.dismiss());
                }).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER).show();
            }
        }
    }

    /**
     * 选择原图
     */
    private void selectOriginImage() {
        ((FragmentsActivity) requireActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                ReplaceHeadFragment.this.startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        List<String> images = data.getStringArrayListExtra("images");
                        if (images != null && images.size() > 0) {
                            // Only the first selected image is used as the source.
                            originPic = images.get(0);
                            Glide.with(ReplaceHeadFragment.this).load(originPic)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .transform(new FitCenter())
                                    .into(ivAddPic);
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        });
    }

    /**
     * 选择新头像
     */
    private void selectedNewHead() {
        // The chosen photo is cropped in jumpToClipPhoto before it becomes the new avatar.
        startActivityForResult(PhotoSelectorActivity.class, 1001, ((resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> images = data.getStringArrayListExtra("images");
                if (images != null && images.size() > 0) {
                    jumpToClipPhoto(images.get(0));
                }
            }
        }));
    }

    private void setNewHeader(String path) {
        // Storing the path is what satisfies createPic's first check.
        newHeader = path;
        Glide.with(this).load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new FitCenter())
                .into(ivNewHead);
    }

    private void createPic() {
        if (TextUtils.isEmpty(newHeader)) {
            ToastUtils.show("请选择头像");
            return;
        }
        if (headerBitmap == null || headerBitmap.getWidth() <= 0 || headerBitmap.getHeight() <= 0) {
            ToastUtils.show("请选择头像");
            return;
        }
        if (mRectF == null) {
            ToastUtils.show("请选择头像");
            return;
        }
        // Drops matches from an earlier run before the worker adds new ones.
        positions.clear();
        RectF rectF = mRectF;
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(originPic, options);
        int dgrees = ImageUtils.getExifRotation(originPic);
        if (dgrees > 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, dgrees);
        }
        // A region larger than the decoded image ends the run quietly, before the progress dialog
        // is shown.
        if (rectF.width() > bitmap.getWidth() || rectF.height() > bitmap.getHeight()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(requireContext());
            progressDialog.setTitle("温馨提示");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage("图片正在处理，请稍后……");
        progressDialog.show();
        // This crop is the template searched for in the whole image; the worker captures it.
        Bitmap clip = Bitmap.createBitmap(bitmap, (int) rectF.left, (int) rectF.top, (int) rectF.width(), (int) rectF.height());
        AppExecutors.io().execute(() -> {
            // Reads the source again through OpenCV, which gives a BGR Mat.
            Mat src = Imgcodecs.imread(originPic);
            if (src.empty()) {
                mHandler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show("图片出现错误");
                });
                return;
            }
            Mat copyMat = new Mat();
            // Converted to RGB so it has the same channel order as the template, which bitmapToMat
            // gives as RGBA and which is reduced to RGB below.
            Imgproc.cvtColor(src, copyMat, Imgproc.COLOR_BGR2RGB);

            Mat temp = new Mat();
            Mat img = new Mat();
            Utils.bitmapToMat(clip, img);
            if (img.empty()) {
                mHandler.post(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.show("图片出现错误 ,请稍后重试！");
                });
                return;
            }
            Imgproc.cvtColor(img, temp, Imgproc.COLOR_RGBA2RGB);

            // 模板匹配，找出原图中所有头像的位置
            int rows = copyMat.rows() - temp.rows() + 1;
            int cols = copyMat.cols() - temp.cols() + 1;
            Mat result = new Mat(rows, cols, CvType.CV_32FC1);
            Imgproc.matchTemplate(copyMat, temp, result, Imgproc.TM_CCOEFF_NORMED);
            // Min-max normalization puts the best score at 1 and the worst at 0, so the 0.95
            // cut-off below is relative to the best match rather than absolute.
            Core.normalize(result, result, 0, 1, Core.NORM_MINMAX, -1, new Mat());
            // THRESH_TOZERO sets scores at or below 0.1 to zero and keeps higher ones.
            Imgproc.threshold(result, result, 0.1, 1.0, Imgproc.THRESH_TOZERO);
            double value;
            Core.MinMaxLocResult mmr;
            // Each pass takes the highest remaining score and stops once it falls below 0.95.
            // Because normalization puts the best score at 1, the first pass records a match
            // unless all scores were equal.
            while (true) {
                mmr = Core.minMaxLoc(result);
                value = mmr.maxVal;
                Point matchLoc = mmr.maxLoc;
                if (!(value >= 0.95)) {
                    break;
                }
                RectF rectF1 = new RectF();
                // Only left and top are read later, as the drawing position of the new avatar.
                rectF1.left = (float) mmr.maxLoc.x;
                rectF1.top = (float) mmr.maxLoc.y;
                rectF1.right = (float) (matchLoc.x + temp.cols());
                rectF1.bottom = (float) (matchLoc.x + temp.cols());
                positions.add(rectF1);

                // Filling the matched area of the score map with 0 (the first value of the Scalar,
                // since the Mat has one channel) removes that match and its neighbours. This makes
                // the next pass find a different place and lets the loop end.
                Imgproc.rectangle(result, mmr.maxLoc, new Point(matchLoc.x + temp.cols(), matchLoc.y + temp.rows()), new Scalar(0, 255, 0), -1);
            }
            // copyMat and temp are kept, because the posted block below still reads them.
            src.release();
            img.release();
            result.release();
            mHandler.post(() -> {
                if (!positions.isEmpty()) {
                    // The composite starts as an RGBA copy of the RGB source Mat, at full source
                    // size.
                    Bitmap resultBitmap = Bitmap.createBitmap(copyMat.width(), copyMat.height(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(copyMat, resultBitmap);
                    // The rounded avatar is one pixel larger than the template on each side, e.g.
                    // a 100x100 template gives 101x101, so it covers the matched area.
                    Bitmap newHead = ImageUtils.createRoundedBitmap(newHeader, temp.width() + 1, temp.height() + 1);
                    if (newHead == null || newHead.getWidth() <= 0 || newHead.getHeight() <= 0) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.show("图片合成失败");
                        return;
                    }
                    Canvas canvas = new Canvas(resultBitmap);
                    for (RectF rectF1 : positions) {
                        canvas.save();
                        // Drawn at the top-left corner of each match.
                        canvas.drawBitmap(newHead, rectF1.left, rectF1.top, null);
                        canvas.restore();
                    }
                    // Users who are not VIP get a watermarked result.
                    if (!AppConfig.UserStore.isVip()) {
                        resultBitmap = ImageUtils.addWatermark(requireContext(), resultBitmap);
                    }
                    // Saving runs on another worker, so the progress dialog is closed here before
                    // the file is written.
                    saveToImage(resultBitmap);
                    copyMat.release();
                } else {
                    ToastUtils.show("未识别到头像，请重试！");
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            });
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_replace_head_home;
    }

    private void jumpToClipPhoto(String originPath) {
        // 输出文件
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The substring keeps the leading separator, so "/sdcard/a/b.jpg" yields "/b.jpg".
        String nm = originPath.substring(Math.max(originPath.lastIndexOf("/"), originPath.lastIndexOf("\\")));

        // Writes into the folder that clickNewHeadView lists, so this crop can be reused later.
        String outPath = rootPath + "/DCIM/ExampleStudio/cliped/" + nm;
        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(originPath)
                        .outputPath(outPath)
                        .toBundle(), 1002,
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK) {
                        setNewHeader(outPath);
                    } else {
                        ToastUtils.show("图片选择失败，请重试！");
                    }
                });
    }

    // 保存合成图片
    private void saveToImage(Bitmap vBitmap) {
        AppExecutors.background().execute(() -> {
            try {
                // The composite goes into a subfolder of the public Pictures directory, named with
                // the current time in milliseconds.
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!directory.exists()) directory.mkdirs();
                File appDir = new File(directory, "微商换图");
                if (!appDir.exists()) appDir.mkdirs();
                File file = new File(appDir, Calendar.getInstance().getTimeInMillis() + ".png");
                FileOutputStream outputStream = new FileOutputStream(file);
                String filePath = file.getAbsolutePath();
                // PNG is lossless, so the quality value 90 is ignored by the compressor.
                vBitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                mHandler.post(() -> {
                    ToastUtils.show("图片保存成功");
                    // 通知系统相册刷新
                    MediaScannerConnection.scanFile(requireContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                    });
                    // The composite is recycled once it is on disk, because nothing else holds it.
                    if (!vBitmap.isRecycled()) vBitmap.recycle();
                    Bundle bundle = new Bundle();
                    bundle.putString("path_img", filePath);
                    // If the success screen asks to edit next, the saved result becomes the new
                    // source image; otherwise the screen returns to its empty state.
                    startActivityForResult(ReplaceHeadSuccessActivity.class, bundle, 1004, (resultCode, data) -> {
                        if (data != null && data.hasExtra("edit_next") && data.getBooleanExtra("edit_next", false)) {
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
     * Passing a path keeps that image as the source; passing null or empty clears it. In both
     * cases the marked region, the old-avatar crop and the replacement are discarded, so the user
     * must pick them again.
     */
    private void resetUI(String originPath) {
        if (!TextUtils.isEmpty(originPath)) {
            Glide.with(ReplaceHeadFragment.this).load(originPath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .transform(new FitCenter())
                    .into(ivAddPic);
            originPic = originPath;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and dropped here so it does not outlive the view; the old-avatar
        // crop is recycled to free its pixels.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (headerBitmap != null && !headerBitmap.isRecycled()) {
            headerBitmap.recycle();
            headerBitmap = null;
        }
    }
}
