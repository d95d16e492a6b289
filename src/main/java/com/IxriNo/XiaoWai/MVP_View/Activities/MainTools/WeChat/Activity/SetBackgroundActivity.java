/*
 * Lets the user set or clear a global background image, stored as a path through
 * AppConfig.WeChatStore. Clicks arrive at onViewClicked through the generated binding. The back
 * image closes the screen, img_bg clears the path by storing an empty string, and tv_bg asks for
 * storage write permission before opening PhotoPicker. The chosen photo's first path becomes the
 * background.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;

import app.prefs.AppConfig;
import app.prefs.PermissionCallback;

import app.support.ToastUtils;

import java.util.List;

import picker.PhotoPicker;

public class SetBackgroundActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_background;
    }

    @Override
    public void initView() {
        // The layout supplies its own back image, so the base title bar is hidden.
        clTitleBar.setVisibility(View.GONE);

    }

    @OnClick({R.id.img_left_wechat_background, R.id.img_bg, R.id.tv_bg})
    public void onViewClicked(View view) {
        switch ( view.getId() ) {
            case R.id.img_left_wechat_background:
                finish();
                break;
            case R.id.img_bg:
                AppConfig.WeChatStore.setGlobelBackgroundImagePath("");
                ToastUtils.show("清除全局背景");
                break;
            case R.id.tv_bg:
                requestPermissionWrite();
                break;
        }
    }

    private void requestPermissionWrite() {
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // The picker opens on YGApplication.currentActivity, not necessarily on this
                // activity.
                PhotoPicker.with(YGApplication.currentActivity)
                        .showCamera(true)
                        .setMaxCount(0)
                        .setSelectMode(1)
                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> list) {
                                // Only the first returned path is stored.
                                AppConfig.WeChatStore.setGlobelBackgroundImagePath(list.get(0));
                                ToastUtils.show("设置成功~");
                            }
                        })
                        .start();
            }

            @Override
            public void onPermissionDenied() {
                ToastUtils.showError("读写存储权限被拒绝~");
            }
        });
    }

    private void jumpToSelectPhoto() {
        // Request code 1001 with a result callback: RESULT_OK with data stores the first "images"
        // path, and any other result shows a cancel toast.
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if ( resultCode == RESULT_OK && data != null ) {
                List<String> list = data.getStringArrayListExtra("images");
                AppConfig.WeChatStore.setGlobelBackgroundImagePath(list.get(0));
                ToastUtils.show("设置成功~");
            } else {
                ToastUtils.show("设置取消~");
            }
        });
    }
}
