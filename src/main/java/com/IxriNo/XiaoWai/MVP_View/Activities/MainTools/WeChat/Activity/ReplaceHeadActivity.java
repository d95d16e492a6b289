/*
 * Shows the image whose file path arrives in the "origin_image" extra and returns the rectangle
 * from the view's getMaskRectF to the caller. onCreate finishes at once when that extra is missing
 * or empty. Otherwise it loads OpenCV, inflates the layout, binds the click handler through
 * ButterKnife and calls initView. initView decodes the file, corrects its EXIF rotation and gives
 * the bitmap to the RHeaderImageView. The direction and zoom buttons adjust that view, and save
 * returns its rectangle as "valid_area" with RESULT_OK.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.RHeaderImageView;
import com.mitenia.medialib.PhotoPreviewActivity;

import app.media.ImageUtils;
import app.support.ToastUtils;

import me.jessyan.autosize.internal.CancelAdapt;

import org.opencv.android.OpenCVLoader;

public class ReplaceHeadActivity extends AppCompatActivity implements CancelAdapt {
    private RHeaderImageView mView;
    /**
     * Set only in onCreate's condition; initView decodes it and reads its EXIF data, so it must be
     * non-empty before initView runs.
     */
    private String originImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window calls precede super.onCreate and setContentView, because
        // requestWindowFeature must run before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The assignment sits inside the condition, so originImage is read only when the extra
        // exists. The early branch still calls super.onCreate, which an Activity requires even
        // when it finishes immediately.
        if (!getIntent().hasExtra("origin_image") ||
                TextUtils.isEmpty(originImage = getIntent().getStringExtra("origin_image"))) {
            super.onCreate(savedInstanceState);
            finish();

        } else {
            super.onCreate(savedInstanceState);

            if (!OpenCVLoader.initDebug()) {
                ToastUtils.show("资源初始化失败，请重试！");
                finish();
            }
            setContentView(R.layout.activity_replace_head);
            // The Unbinder is kept so onDestroy can release the click bindings.
            bind = ButterKnife.bind(this, this);
            initView();
        }

    }

    /**
     * Stays null when onCreate took the early-finish branch, which is why onDestroy checks it.
     */
    private Unbinder bind;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }


    public void initView() {
        mView = findViewById(R.id.replace_head);

        findViewById(R.id.tv_tutorials).setOnClickListener(v -> {
            Intent intent = new Intent(this, PhotoPreviewActivity.class);
            intent.putExtra("url", "http://video.example/tutorial.mp4");
            intent.putExtra("type", R.string.shoot_video);
            startActivity(intent);
        });

        BitmapFactory.Options wh = new BitmapFactory.Options();
        // With bounds-only decoding off and no inSampleSize, the full-resolution pixels are
        // decoded.
        wh.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(originImage, wh);
        // decodeFile returns null for a missing or undecodable file, and the screen then closes.
        if (bitmap == null) {
            finish();
            return;
        }
        int degree = ImageUtils.getExifRotation(originImage);
        // Only a positive angle triggers a rotation, so an image reporting 0 is kept as decoded.
        if (degree > 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
        }
        // Sizes are read after rotation: a 4000x3000 photo with a 90-degree tag is passed as 3000
        // wide and 4000 high.
        mView.fitWhenReady(bitmap.getWidth(), bitmap.getHeight());
        mView.setImageBitmap(bitmap);

    }


    @OnClick({R.id.tv_save,
            R.id.bt_up, R.id.bt_down, R.id.bt_left, R.id.bt_right, R.id.bt_zoom, R.id.bt_narrow,
            R.id.bar_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_zoom:
                mView.zoomIn();
                break;
            case R.id.bt_narrow:
                mView.adjustZoom();
                break;
            case R.id.bt_up:
                mView.snapTop();
                break;
            case R.id.bt_down:
                mView.snapBottom();
                break;
            case R.id.bt_left:
                mView.snapLeft();
                break;
            case R.id.bt_right:
                mView.snapRight();
                break;

            case R.id.bar_left:
                // Closing here sets no result, so the caller receives RESULT_CANCELED.
                finish();
                break;

            case R.id.tv_save:
                Intent res = new Intent();
                RectF rectF;
                // Save is accepted only when the rectangle is non-null and non-empty and every
                // edge is strictly positive. For example, left 0 is rejected, while left 5, top
                // 12, right 300, bottom 400 passes. RectF is Parcelable, so it can travel as an
                // extra.
                if ((rectF = mView.getMaskRectF()) != null && !rectF.isEmpty()
                        && rectF.top > 0 && rectF.left > 0 && rectF.right > 0 && rectF.bottom > 0) {
                    res.putExtra("valid_area", rectF);
                    setResult(RESULT_OK, res);
                    finish();
                } else {
                    ToastUtils.show("区域选择不正确，请重新选择");
                }
                break;

        }
    }
}
