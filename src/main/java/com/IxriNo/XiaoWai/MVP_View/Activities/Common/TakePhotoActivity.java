/*
 * Shows a camera preview on a SurfaceView using android.hardware.Camera, takes one photo and
 * returns its saved file path in a "path" extra. mCamera is opened in onResume and released in
 * onPause. switchCamera releases the camera, moves mCameraId to the next id and restarts the
 * preview through startPreview, which applies setupCamera first. After a shot the bottom texts
 * change to "重拍" and "选择图片". That text also serves as state, since takePhoto and the retake button
 * both test for "重拍". Finishing from "选择图片" keeps the RESULT_OK set when the photo was saved.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.support.CameraHelper;
import app.media.ImageUtils;
import app.support.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TakePhotoActivity extends BaseActivity {
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.img_camera_switch)
    ImageView imgCameraSwitch;
    @BindView(R.id.surfaceview_lin)
    LinearLayout surfaceviewLin;
    @BindView(R.id.tv_cancel_or_rephoto)
    TextView tvCancelOrRephoto;
    @BindView(R.id.tv_use_photo_hint)
    TextView tvUsePhotoHint;

    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Starts at 1; the first switchCamera, posted from initData, moves it on, for example to 0 on
     * a device with two cameras.
     */
    private int mCameraId = 1;
    String imgPath;

    //region ——打开相机
    private Camera getCamera(int cameraId) {
        // Returns null when opening throws; callers still pass the result to startPreview.
        Camera c = null;
        try {
            c = Camera.open(cameraId);
        } catch (Exception e) {
        }
        return c;
    }
    //endregion

    //region ——释放相机
    private void releaseCamera() {
        // Does nothing when no camera is open, so onPause, switchCamera and configuration changes
        // can all call it.
        if (mCamera != null) {
            // Detaches the callback and stops the preview before release, then nulls the field so
            // that onResume reopens a camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
    //endregion

    //region ——初始化相机
    private void setupCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            //持续对焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //获取相机预览尺寸
        float r = parameters.getPreviewSize().width;
        // Uses the current preview size to give the container the same aspect ratio at full screen
        // width: a 1920x1080 preview on a 1080-wide screen gives 1080 / 1080 * 1920 = 1920.
        float h = parameters.getPreviewSize().height;
        RelativeLayout.LayoutParams paramsLayout = (RelativeLayout.LayoutParams) surfaceviewLin.getLayoutParams();
        paramsLayout.height = (int) (((float) SCREEN_WIDTH) / h * r);
        surfaceviewLin.setLayoutParams(paramsLayout);
        //获取相机支持的分辨率，由CameraHelper完成获取动作
        Camera.Size previewSize = CameraHelper.getInstance().pickPreviewSize(parameters.getSupportedPreviewSizes(), 1000);
        //设置预览界面尺寸
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(parameters);
        Camera.Size pictruesize = CameraHelper.getInstance().pickPreviewSize(parameters.getSupportedPictureSizes(), 1000);
        //设置拍照尺寸
        parameters.setPictureSize(pictruesize.width, pictruesize.height);
        camera.setParameters(parameters);
    }
    //endregion

    //region ——打开相机预览
    private void startPreview(Camera camera, SurfaceHolder holder) {
        // Any failure other than IOException, including a null camera from getCamera, shows a
        // permission toast and closes the activity.
        try {
            //初始化相机
            setupCamera(camera);
            camera.setPreviewDisplay(holder);
            //根据旋转角度重新设置相机旋转角度
            CameraHelper.getInstance().setCameraDisplayOrientation(this, mCameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtils.show("无法正常打开相机！\n\n请给予程序相机权限！");
            finish();
        }
    }
    //endregion

    private void takePhoto() {
        // A photo is already shown, so further shots are ignored until the user retakes.
        if ("重拍".equals(tvCancelOrRephoto.getText().toString()))
            return;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                camera.stopPreview();
                try {
                    // Removes the previous shot's file; on the first shot imgPath is null, so the
                    // File constructor throws and the exception is ignored.
                    new File(imgPath).delete();
                } catch (Exception e) {
                }
                // Disables the shutter while the picture is decoded and saved, and re-enables it
                // afterwards even if saving fails.
                imgCamera.setEnabled(false);
                try {
                    tvCancelOrRephoto.setVisibility(View.VISIBLE);
                    tvCancelOrRephoto.setText("重拍");
                    tvUsePhotoHint.setText("选择图片");
                    tvUsePhotoHint.setVisibility(View.VISIBLE);
                    imgCameraSwitch.setVisibility(View.GONE);
                    Bitmap img = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    img = setTakePicktrueOrientation(mCameraId, img);//防止旋转
                    // Saved in app-private files under the current millis, then moved to the same
                    // name with a second ".jpeg", so "123.jpeg" becomes "123.jpeg.jpeg".
                    File path = new File(getFilesDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpeg");
                    if (!path.getParentFile().exists())
                        path.getParentFile().mkdirs();
                    if (path.exists())
                        path.delete();
                    ImageUtils.saveBitmap(img, path.getAbsolutePath(), 100);
                    ImageUtils.moveFile(path.getAbsolutePath(), imgPath = path.getAbsolutePath() + ".jpeg");
                    // The result is set here, so the "选择图片" button only has to finish.
                    setResult(BaseActivity.RESULT_OK, new Intent() {
                        {
                            putExtra("path", imgPath);
                        }
                    });
                } catch (Exception e) {
                }
                imgCamera.setEnabled(true);
            }
        });
    }

    //region  ——根据相机打开的方向  和原图得到旋转后的图片
    public Bitmap rotaingImageView(int cameraId, int angle, Bitmap bitmap) {
        //根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        // Rotates by the camera's mounting angle, then also mirrors horizontally for camera id 1.
        matrix.postRotate(angle);
        if (cameraId == 1) {
            matrix.postScale(-1, 1);
        }
        //将原图按照旋转矩阵得到新图
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    //endregion

    //region  ——得到相机的旋转角度  然后 rotaingImageView()
    public Bitmap setTakePicktrueOrientation(int id, Bitmap bitmap) {

        Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // info.orientation gives the camera sensor's mounting angle in degrees.
        Camera.getCameraInfo(id, info);
        bitmap = rotaingImageView(id, info.orientation, bitmap);
        return bitmap;

    }
    //endregion

    //region ——切换相机
    public void switchCamera() {
        //获取camera的数量
        //切换前后摄像头
        releaseCamera();//先释放

        // Cycles through all camera ids: with two cameras, 0 becomes 1 and 1 becomes 0; with one
        // camera the id stays 0.
        int nextCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();

        mCameraId = nextCameraId;

        mCamera = getCamera(mCameraId);
        // Before initData sets the holder, the camera is only opened and no preview starts.
        if (mHolder != null)
            startPreview(mCamera, mHolder);
    }
    //endregion

    @OnClick({R.id.img_camera, R.id.img_camera_switch, R.id.tv_cancel_or_rephoto, R.id.tv_use_photo_hint})
    public void OnClicked(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                takePhoto();
                break;
            case R.id.img_camera_switch:
                switchCamera();
                break;
            case R.id.tv_cancel_or_rephoto:
                // Retake withdraws the shown photo from the result, restarts the preview and sets
                // the label back to "取消" so that takePhoto works again.
                if ("重拍".equals(tvCancelOrRephoto.getText().toString())) {
                    tvCancelOrRephoto.setText("取消");
                    setResult(RESULT_CANCELED);
                    if (mCamera != null)
                        mCamera.startPreview();
                    else
                        switchCamera();
                    tvUsePhotoHint.setVisibility(View.GONE);
                } else {
                    // Closes the screen; RESULT_OK is set only if a photo was saved and not
                    // retaken afterwards.
                    finish();
                }
                break;
            case R.id.tv_use_photo_hint:
                // Finishes with the RESULT_OK and path that were set in onPictureTaken.
                finish();
                break;
        }
    }


    @Override
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        imgCameraSwitch.setVisibility(View.VISIBLE);
        // Calls switchCamera, as the OnClicked branch for the same view also does.
        imgCameraSwitch.setOnClickListener((v) -> {
            switchCamera();
        });
    }

    @Override
    public void initData() {
        //SurfaceHolder  是SurfaceView的控制接口
        mHolder = surfaceView.getHolder();
        // After a 200 ms delay, switchCamera releases any open camera and opens the next id, with
        // the holder now set.
        mHandler.postDelayed(() -> switchCamera(), 200);//切换前后摄像

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        String.format("%d %s", Integer.valueOf(newConfig.orientation), newConfig);
        if (newConfig.orientation == 0 || newConfig.orientation == 7)
            releaseCamera();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        // The camera is released each time the activity leaves the foreground.
        super.onPause();
        //释放相机
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens a camera only when none is held, using the current mCameraId; the preview starts
        // only once initData has set the holder.
        if (mCamera == null) {
            //获取相机 然后打开相机预览
            mCamera = getCamera(mCameraId);
            if (mHolder != null)
                startPreview(mCamera, mHolder);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_takephoto;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
