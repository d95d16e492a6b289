/*
 * Turns a chosen photo into a 3x3 grid of images. The album button (after the storage write
 * permission is granted) or the camera button puts a path into imgUrlPath. jumpToClipPhoto then
 * opens the crop screen in sudoku mode with an output path under external storage. On success it
 * decodes that file and hands it to ImageSplitter. Request codes 1001, 1002 and 1003 keep the
 * album, crop and camera results apart.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;

import app.support.ToastUtils;

import android.graphics.BitmapFactory;
import app.media.ImageSplitter;

import java.util.ArrayList;

public class SudokuActivity extends BaseActivity {
    @BindView(R.id.tv_photo_album)
    TextView tvPhotoAlbum;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    /**
     * Written by the album and camera results just before jumpToClipPhoto reads it.
     */
    String imgUrlPath = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_sudoku;
    }

    @Override
    public void initView() {
        setTitle("九宫格截图");
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> finish());
        tvTitleRight.setVisibility(View.VISIBLE);
        // Only the album route asks for the storage permission here; the camera route starts
        // directly.
        tvPhotoAlbum.setOnClickListener(v -> requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                jumpToSelectPhoto();
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }
        }));
        tvCamera.setOnClickListener(v -> startActivityForResult(TakePhotoActivity.class, 1003, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                // A cancelled capture leaves imgUrlPath unchanged and opens no crop screen.
                if (resultCode == Activity.RESULT_OK) {
                    imgUrlPath = data.getStringExtra("path");
                    jumpToClipPhoto();
                }
            }
        }));
    }

    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class,new BundleBuilder().put("isSudoku", true).build(), 1001, (resultCode, data) -> {
            if (resultCode == RESULT_OK && null!=data){
                ArrayList<String> pathList = data.getStringArrayListExtra("images");
                // Only the first selected path is used; an empty list would make get(0) throw.
                imgUrlPath = pathList.get(0);
                jumpToClipPhoto();
            }
        });
    }

    private void jumpToClipPhoto() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The substring starts at the last slash or backslash, so fileName keeps it:
        // '/sdcard/DCIM/a.jpg' gives '/a.jpg', and outputPath ends in 'cliped/a.jpg'. A path with
        // neither separator gives -1, and substring throws.
        String fileName = imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"),imgUrlPath.lastIndexOf("\\")));
        String outputPath = rootPath + "/DCIM/DemoWorks/cliped" + fileName;
        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .isSudoku(true)
                        .toBundle(),
                1002, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK){
                            // The crop result is read back from outputPath, so the crop screen
                            // must have written there; if decoding returns null, nothing is split
                            // and no toast is shown.
                            Bitmap bitmap = BitmapFactory.decodeFile(outputPath);
                            if (null != bitmap){
                                // cut into a 3x3 grid
                                ImageSplitter.split(bitmap,3);
                                ToastUtils.show("已保存到相册");
                            }
                        }
                    }
                });
    }
}
