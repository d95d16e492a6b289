/*
 * Lets the user pick a photo, drag two masks to mark a horizontal band, and saves that band as a
 * new JPEG whose path goes back to the caller. initView asks for write permission, then opens the
 * photo picker; the first picked path becomes imageSrcPath and is shown in img. onTouchEvent
 * resizes vTop or vBottom. onClipClicked maps their edges from screen pixels to source rows,
 * copies those rows, saves the file and sets the "data" extra that clipImage's callback hands to
 * the listener.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.prefs.PermissionCallback;

import app.media.ImageUtils;
import app.support.DisplayUtils2;
import app.support.ToastUtils;

import java.util.List;

import priv.songxusheng.EasyView.EasyView;

// 裁剪图片，给出需要裁剪的区域
public class ClipImageActivity extends BaseActivity{
    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_clip_image;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @BindView(R.id.img_)
    ImageView img;

    @BindView(R.id.v_top)
    EasyView vTop;

    @BindView(R.id.v_bottom)
    EasyView vBottom;

    /**
     * onCancel has an empty default, so callers may implement only onCliped.
     */
    public interface ClipImageListener{
        void onCliped(String path);
        default void onCancel(){};
    }

    /**
     * Only RESULT_OK, which onClipClicked sets, reaches onCliped with the path from the "data"
     * extra; any other result code, such as a plain finish, reaches onCancel.
     */
    public static void clipImage(BaseActivity activity, ClipImageListener listener){
        activity.startActivityForResult(ClipImageActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK){
                    listener.onCliped(data.getStringExtra("data"));
                }else {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * onClipClicked decodes this path, so the picker callback must have set it before confirm is
     * tapped.
     */
    String imageSrcPath;

    private void jumpToSelectPhoto(){
        // A cancelled or empty pick closes the screen, since there is then nothing to clip.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null){
                List<String> paths = data.getStringArrayListExtra("images");
                imageSrcPath = paths.get(0);
                Glide.with(this).load(paths.get(0)).into(img);
            }else {    finish();   }
        });
    }

    private void requestPermissionWrite() {
        super.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                jumpToSelectPhoto();
            }
            @Override
            public void onPermissionDenied() {
                // The picker is only opened once permission is granted, so a denial closes the
                // screen and shows a toast.
                finish();
                ToastUtils.showText("\u8bfb\u5199\u5b58\u50a8\u6743\u9650\u88ab\u62d2\u7edd~");
            }
        });
    }

    @Override
    public void initView() {
        requestPermissionWrite();   // 申请读写权限
        // This padding matches bHeight in onClipClicked: the image area runs from below the status
        // bar to 40dp above the bottom.
        img.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, dp2px(40.0F));
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        // Finishing without setResult leaves RESULT_CANCELED, which clipImage's callback turns
        // into onCancel.
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onClipClicked() {
        Bitmap src = BitmapFactory.decodeFile(imageSrcPath);
        // bHeight is the height of the image area. posTop and posBtm convert vTop's bottom edge
        // and vBottom's top edge from screen y into y inside that area, and posTop is clamped at
        // 0.
        int bHeight = SCREEN_HEIGHT - DisplayUtils2.getStatusBarHeight(context) - dp2px(40.0F);

        int posTop = Math.max(0, vTop.getLayoutParams().height - DisplayUtils2.getStatusBarHeight(context));
        int posBtm = SCREEN_HEIGHT - vBottom.getLayoutParams().height - DisplayUtils2.getStatusBarHeight(context); // 由于是使用的全屏

        int pTop;
        int pBtm;

        int oWidth;
        int oHeight;

        int sWidth = src.getWidth();
        int sHeight = src.getHeight();

        // 这里判断显示出来的高与宽的比例，选取比例最大的那个

        if ((float)sWidth/(SCREEN_WIDTH) < (float)sHeight/(bHeight)){  // 根据高度对齐 图片的高度占了整个高度
            // Height-fit case: the image fills bHeight, so one displayed pixel spans
            // sHeight/bHeight source rows, and every column is kept.
            oWidth = sWidth;
            oHeight = (posBtm-posTop) * sHeight / bHeight;
            pTop = posTop * sHeight / bHeight;
            pBtm = posBtm * sHeight / bHeight;
        }else {
            // 图片是横着的 所以除去的是上下的空白区域
                int sHeight4Button = SCREEN_WIDTH * sHeight / sWidth;
                // Width-fit case: the image fills SCREEN_WIDTH and is shown sHeight4Button tall,
                // centred with halfblank empty pixels above it. That blank is removed before
                // scaling, and the rows are clamped to 0..sHeight. For example, with SCREEN_WIDTH
                // 1080, bHeight 1740 and a 1000x500 image, sHeight4Button is 540 and halfblank is
                // 600. posTop 700 and posBtm 940 then become 100 and 340, giving pTop 92, pBtm 314
                // and oHeight 222.
                int halfblank = (bHeight - sHeight4Button)/2;
                posTop -= halfblank;
                posBtm -= halfblank;

                pTop = Math.max(0, (posTop) * sHeight/ (sHeight4Button));
                pBtm =  Math.min(sHeight, posBtm * sHeight / sHeight4Button);

            oWidth = sWidth;
            oHeight = Math.min((posBtm-posTop) * sHeight / sHeight4Button, sHeight);
        }

        // Keeps the output no taller than the span of copied rows, since the clamping of pTop and
        // pBtm and rounding in separate divisions can make the two values differ.
        oHeight = Math.min(oHeight, pBtm - pTop);


        String str = String.format("posTop:%d posBtm:%d", posTop, posBtm);
        Loge(str);
        str = String.format("pTop:%d pBtm:%d", pTop, pBtm);
        Loge(str);
        str = String.format("sWidth:%d sHeight:%d", sWidth, sHeight);
        Loge(str);
        str = String.format("oWidth:%d oHeight:%d", oWidth, oHeight);
        Loge(str);

        // Copies full-width rows from pTop onward, pixel by pixel, stopping at pBtm or oHeight,
        // whichever comes first.
        Bitmap bitmap = Bitmap.createBitmap(oWidth, oHeight, Bitmap.Config.ARGB_8888);
        int i = 0, j = 0;
        for ( ; i < oWidth; ++i){
            j = 0;
            for ( ; j+pTop < pBtm && j < oHeight; ++j){
                bitmap.setPixel(i, j, src.getPixel(i, j+pTop));
            }
        }

        // The millisecond timestamp gives each clip its own file under the app's files directory;
        // this path is what clipImage reads back from "data".
        String path = context.getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpeg";
        ImageUtils.save(bitmap, path, 100);
        setResult(RESULT_OK, new Intent(){{
            putExtra("data", path);
        }});
        finish();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();


        // Touches on the bottom 40dp bar are ignored. Otherwise the mask edge nearer to y follows
        // the finger, where vTop's edge lies at its height and vBottom's at SCREEN_HEIGHT minus
        // its height. For example, with SCREEN_HEIGHT 1920, vTop 300, vBottom 500 and a touch at
        // 1300, the distances are 1000 and 120, so vBottom becomes 620 tall.
        if (y < SCREEN_HEIGHT - dp2px(40.0F)){
            if (Math.abs(y - vTop.getLayoutParams().height) < Math.abs(y - (SCREEN_HEIGHT - vBottom.getLayoutParams().height))){
                vTop.getLayoutParams().height = y;
                vTop.setLayoutParams(vTop.getLayoutParams());
            }else {
                vBottom.getLayoutParams().height = SCREEN_HEIGHT - y;
                vBottom.setLayoutParams(vBottom.getLayoutParams());
            }
        }

        return super.onTouchEvent(event);
    }
}
