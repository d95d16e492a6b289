/*
 * Shows and edits a profile card. initView reads the nickname, avatar, address, sex flag and card
 * image from AppConfig.WeChatStore and wires taps that write changes back. Tapping the sex icon
 * flips the stored flag at once, but the address is saved only when the title bar's back icon is
 * used. Tapping the card image asks for storage permission, opens a one-image picker, sends the
 * pick to ClipImageActivity, and on success shows the clipped file and stores its path.
 * onActivityResult also accepts a UCrop result and stores its output path.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import app.media.SpUtils;
import app.prefs.AppConfig;
import app.prefs.PermissionCallback;
import app.support.StringUtils;
import app.support.ToastUtils;

import transform.CornerTransform;

import picker.PhotoPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class MineQrCodeActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_address)
    ClearEditTextView edtAddress;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;

    /**
     * Path of the picked photo; jumpToClipPhoto overwrites it with the clipped output path once
     * clipping succeeds.
     */
    String imgUrlPath = "";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_mine_qr_code;
    }

    @Override
    public void initView() {
        imgTitleRight.setVisibility(View.VISIBLE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("二维码名片");
        tvTitleCenter.setTextSize(16);
        tvTitleLeft.setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> {
            // The edited address is stored here before leaving; the system back key does not go
            // through this listener.
            AppConfig.WeChatStore.setWechatAddress(edtAddress.getText().toString());
            onBackPressed();
        });
        vTitleLine.setVisibility(View.GONE);
        if("1".equals(SpUtils.getValue(context, "darkMode",""))){
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
        }else{
            vStatusBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            clTitleBar.setBackgroundResource(android.R.color.transparent);
            clTitleBar.setBackgroundColor(Color.parseColor("#EDEDED"));
            // In light mode the divider gets the same colour as the bar, so it does not stand out.
            clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#EDEDED"));
        }

        if (AppConfig.WeChatStore.isWechatSex()) {
            imgSex.setBackgroundResource(R.drawable.icon_man);
        }else{
            imgSex.setBackgroundResource(R.drawable.icon_woman);
        }

        // The stored card image is loaded only when its path is non-empty; otherwise the layout's
        // own image stays.
        if(!StringUtils.isEmpty(AppConfig.WeChatStore.getQrImage())){
            Glide.with(context).load(AppConfig.WeChatStore.getQrImage()).into(imgQrCode);
        }
        tvName.setText(AppConfig.WeChatStore.getNickname());
        edtAddress.setText(AppConfig.WeChatStore.getWechatAddress());
        // The avatar corners are rounded by 6 dp, converted to pixels for the transform.
        Glide.with(context).load(AppConfig.WeChatStore.getImage()).transform(new CornerTransform(context, dp2px(6))).into(imgHead);
        imgSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored flag rather than the current icon, so the icon and the store
                // switch together.
                if (AppConfig.WeChatStore.isWechatSex()) {
                    imgSex.setBackgroundResource(R.drawable.icon_woman);
                    AppConfig.WeChatStore.setWechatSex(false);
                }else{
                    imgSex.setBackgroundResource(R.drawable.icon_man);
                    AppConfig.WeChatStore.setWechatSex(true);
                }
            }
        });

        imgQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("读写存储权限被拒绝~");
                    }

                    @Override
                    public void onPermissionGranted() {
                        // The picker is created on the activity that YGApplication holds as
                        // current, while its listener writes this activity's imgUrlPath.
                        PhotoPicker.create(YGApplication.currentActivity)    //传入当前Activity/Fragment的实例
                                .showCamera(true)                  //是否显示拍照按钮
                                .setMaxCount(1)                    //最大选择数量
                                .setSpanCount(1)
                                .setColumnCount(1)                 //显示列数
                                .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                    @Override
                                    public void onMediaResult(List<String> paths) {
                                        // Expects at least one path; with the maximum count set to
                                        // 1, the first path is the only pick.
                                        imgUrlPath = paths.get(0);
                                        jumpToClipPhoto();
                                    }
                                })
                                .start();
                    }
                });
            }
        });
    }

    private void jumpToClipPhoto() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Keeps the last separator, whichever of '/' or '\\' comes later, e.g.
        // "/sdcard/DCIM/a.jpg" gives "/a.jpg". A path with neither separator gives index -1, which
        // substring rejects.
        String fileName = imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        // Following that example, the output is "<external
        // storage>/DCIM/SampleStudio/cliped/a.jpg".
        String outputPath = filePath + "/DCIM/SampleStudio/cliped" + fileName;
        startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(outputPath)
                        .toBundle(),
                1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Only a successful clip replaces the image and the stored path; a
                        // cancelled clip leaves both as they were.
                        if (resultCode == Activity.RESULT_OK) {
                            imgUrlPath = outputPath;
                            Glide.with(context).load(imgUrlPath).into(imgQrCode);
                            AppConfig.WeChatStore.setQrImage(imgUrlPath);
                        }
                    }
                });
    }

    private void jumpToSelectPhoto() {
        Uri picUri = getImageContentUri(this, new File(imgUrlPath));
        // The file name is the current time to the second, so two crops started within the same
        // second get the same name.
        String destinationFileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
        // Crops to a square of at most 400 by 400 px; the result arrives in onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop.of(picUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), destinationFileName + ".jpg")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the superclass first; only a successful UCrop crop is handled
        // below.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(intent);
            imgQrCode.setImageURI(resultUri);
            // Stores the file path of the crop output, not its URI string.
            AppConfig.WeChatStore.setQrImage(resultUri.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The error is read from the intent but not used.
            UCrop.getError(intent);
        }
    }

    // 查询图片在媒体库中的 Uri，不存在时插入一条记录
    private static Uri getImageContentUri(Context context, File imageFile) {
        // Matches the media store's DATA column against this absolute path.
        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // A new media record is added only for a file that exists on disk; otherwise the
            // method returns null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
