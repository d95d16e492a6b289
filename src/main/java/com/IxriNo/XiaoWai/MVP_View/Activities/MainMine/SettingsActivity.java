/*
 * Settings screen for the avatar, nickname and logout, all backed by AppConfig.UserStore. An
 * avatar change runs as a chain. The picker dialog leads either through the storage permission to
 * PhotoSelectorActivity (1001) or straight to TakePhotoActivity (1003). Both reach
 * jumpToClipPhoto, which crops via ClipImageActivity (1002), uploads the crop, then calls
 * updateUserInfo. imgUrlPath carries the current image path from step to step. Each update stores
 * its own new value and sends the other stored value, so the head image and name stay paired on
 * the server. Both set RESULT_OK for the caller.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.YGApplication;

import org.json.JSONArray;

import app.prefs.AppConfig;
import app.prefs.PermissionCallback;
import support.PermissionUtils;
import app.support.StringUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import java.util.ArrayList;

import priv.songxusheng.EasyView.EasyTextView;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_logout)
    EasyTextView tvLogout;

    /**
     * Holds the chosen source image path, then the clipped output path after cropping succeeds.
     */
    String imgUrlPath = "";

    /**
     * Expects imgUrlPath to hold the selected or captured image path.
     */
    private void jumpToClipPhoto() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The cut keeps the separator. For example, "/storage/a/b.jpg" has its last "/" at index
        // 10, giving "/b.jpg", so targetPath ends in "/DCIM/ExampleApp/cliped/b.jpg".
        String fileName = imgUrlPath.substring(Math.max(
                imgUrlPath.lastIndexOf("/"),
                imgUrlPath.lastIndexOf("\\")
        ));
        String targetPath = path + "/DCIM/ExampleApp/cliped" + fileName;
        startActivityForResult(
                ClipImageActivity.class,
                ClipImageActivity
                        .prepare()
                        .inputPath(imgUrlPath)
                        .outputPath(targetPath)
                        .toBundle(),
                1002,
                new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // After this, both the upload and the Glide load below use the clipped
                            // file instead of the original.
                            imgUrlPath = targetPath;

                            ApiProvider
                                    .getInstance()
                                    .uploadFile(new EasyListener() {
                                        @Override
                                        public void onSuccess(int resultCode, Object s) {
                                            // The upload's "data" is read as an array. Its first
                                            // item is taken as the new head image URL, or "" if
                                            // absent.
                                            EmptyValue result = new EmptyValue(new JsonObject(s).get("data", new JSONArray()));

                                            ApiProvider
                                                    .getInstance()
                                                    .updateUserInfo(new EasyListener() {
                                                        @Override
                                                        public void onSuccess(int resultCode, Object s) {
                                                            // 修改头像成功
                                                            com.bumptech.glide.Glide
                                                                    .with(context)
                                                                    .load(imgUrlPath)
                                                                    .into(imgHead);
                                                            ToastUtils.show("修改头像成功~");
                                                            // Kept, so a nickname change sends the new head.
                                                            AppConfig.UserStore.setHeadImage(result.getItem(0, ""));
                                                            setResult(RESULT_OK);
                                                        }
                                                    }, result.getItem(0, ""), AppConfig.UserStore.getName());
                                        }
                                    }, imgUrlPath);
                        }
                    }
                }
        );
    }

    private void jumpToSelectPhoto() {
        // Only a successful result with data continues. The first of the returned "images" becomes
        // the source for cropping.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("images");
                imgUrlPath = images.get(0);
                jumpToClipPhoto();
            }
        });
    }

    private void showTipDialog(int type) {
        // 0 is the local-album route, which needs the write-storage permission. Any other value
        // opens the camera.
        if (type == 0) {
            // When the check is true, the permission is requested directly. Otherwise a tip dialog
            // is shown first, and its confirm button triggers the same request.
            if (PermissionUtils.isPermissionNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissionWrite();
            } else {
                DialogBuilder builder = new DialogBuilder(R.layout.dialog_permission_tip, context);
                builder.bind(holder -> {
                            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
                            TextView tvUrl = (TextView) holder.findView(R.id.tv_url);
                            tvTitle.setText("请开启权限");
                            tvUrl.setText("为了实现替换头像的功能，我们需要获取相机权限和存储权限");
                            holder.setOnClick(R.id.tv_confirm, view -> {
                                requestPermissionWrite();
                                holder.dismiss();
                            });
                            holder.setOnClick(R.id.tv_cancel, view -> {
                                holder.dismiss();
                            });
                        }
                ).setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85f), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER).show();
            }
        } else {
            startActivityForResult(TakePhotoActivity.class, 1003, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        // The camera screen returns the captured file path in the "path" extra.
                        imgUrlPath = data.getStringExtra("path");
                        jumpToClipPhoto();
                    }
                }
            });
        }
    }

    private void requestPermissionWrite() {
        // Only a granted permission continues to the photo selector. A denial shows an error toast
        // and ends the flow.
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionDenied() {
                ToastUtils.showError("读写存储权限被拒绝~");
            }

            @Override
            public void onPermissionGranted() {
                jumpToSelectPhoto();
            }
        });
    }

    @Override
    public void initView() {
        setTitle("设置");

        com.bumptech.glide.Glide.with(this).load(AppConfig.UserStore.getHeadImage()).into(imgHead);
        tvNickName.setText(AppConfig.UserStore.getName());
        // Logout is visible only when logged in. The click handler checks again before showing the
        // dialog.
        tvLogout.setVisibility(AppConfig.UserStore.isLoggedIn() ? View.VISIBLE : View.GONE);
        tvVersion.setText("1.2.0");

        tvLogout.setOnClickListener(view -> {
            if (AppConfig.UserStore.isLoggedIn()) {
                new DialogBuilder(R.layout.dialog_main_quit_login_tips, context)
                        .bind(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                View root = holder.getRootView();
                                root.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                                holder.setOnClick(R.id.tv_cancel, view -> {
                                    holder.dismiss();
                                });
                                holder.setOnClick(R.id.tv_delete, view -> {
                                    // Stored user data is cleared before the restart is scheduled,
                                    // so the restarted app starts without a user.
                                    AppConfig.UserStore.clearUser();
                                    holder.dismiss();
                                    YGApplication.scheduleRestart();
                                });
                            }
                        }).setWidth(dp2px(108f))
                        .show();
            }
        });

        findViewById(R.id.rl_img).setOnClickListener(view -> {
            if (AppConfig.UserStore.isLoggedIn()) {
                new DialogBuilder(R.layout.dialog_user_select_picture, context)
                        .bind(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                // Resets the path each time the dialog is bound, so a previous
                                // selection is not carried into a new change.
                                imgUrlPath = "";
                                holder.setOnClick(R.id.tv_local, view -> {
                                    showTipDialog(0);
                                    holder.dismiss();
                                });
                                holder.setOnClick(R.id.tv_photo, view -> {
                                    showTipDialog(1);
                                    holder.dismiss();
                                });
                                holder.setOnClick(R.id.tv_cancel, view -> holder.dismiss());
                            }
                        }).setLayout(SCREEN_WIDTH, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                        .show();
            }
        });

        findViewById(R.id.rl_name).setOnClickListener(view -> {
            // Unlike the avatar row, this handler opens the dialog without checking whether a user
            // is logged in.
            new DialogBuilder(R.layout.dialog_edit_name, context).bind(new DialogBuilder.DialogBindListener() {
                @Override
                public void onBindDialog(DialogHolder holder) {
                    holder.setOnClick(R.id.tv_cancel, view -> {
                        holder.dismiss();
                    });
                    ClearEditTextView editText = (ClearEditTextView) holder.findView(R.id.edt_text);
                    editText.setText(AppConfig.UserStore.getName());
                    holder.setOnClick(R.id.tv_confirm, view -> {
                        // Empty input shows a toast and leaves the dialog open for another try.
                        if (StringUtils.isEmpty(editText.getText())) {
                            ToastUtils.show("请输入昵称~");
                        } else {
                            // 修改昵称
                            ApiProvider
                                    .getInstance()
                                    .updateUserInfo(new EasyListener() {
                                        @Override
                                        public void onSuccess(int resultCode, Object s) {
                                            tvNickName.setText(editText.getText());
                                            ToastUtils.show("修改昵称成功~");
                                            // Kept, so an avatar change sends the new name.
                                            AppConfig.UserStore.setName(editText.getText().toString());
                                            holder.dismiss();
                                            setResult(RESULT_OK);
                                        }
                                    }, AppConfig.UserStore.getHeadImage(), editText.getText().toString());
                        }
                    });
                }
            }).show();
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_settings;
    }
}
