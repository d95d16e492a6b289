package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.OfficialIconActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.chat2.ChatItem;
import app.chat2.Message2.MessageProvider;
import app.chat2.Message2.TimestampMessage;
import app.prefs.PermissionCallback;
import app.support.ToastUtils;
import dialog.DialogCallback;
import picker.PhotoPicker;

import java.util.List;

/**
 * Dialog callback that builds an official-account chat. The picture is either a file path in
 * imgUrlPath or a resource index in imgPath with isImgPath true; each pick resets the other form.
 */
class WeChatFragmentsActivity$9 implements DialogCallback {

    TextView tvName;
    TextView tvNet;
    TextView tvCancel;
    TextView tvConfirm;
    ClearEditTextView edtContent;
    ClearEditTextView edtGroupName;
    SlideButton slideButtonBlue;
    SlideButton slideButtonNoDisturb;
    SlideButton slideButtonTop;
    ImageView imgNet;
    ImageView imgIcon;
    ImageView imgLocal;

    String imgUrlPath = "";
    int imgPath = 0;
    Boolean isImgPath = false;

    AlertDialog dialog;

    final WeChatFragmentsActivity activity;

    WeChatFragmentsActivity$9(WeChatFragmentsActivity activity) {
        this.activity = activity;
    }

    /**
     * The picker opens only after write storage access is granted; on refusal a toast is shown and
     * nothing changes.
     */
    private void requestPermissionWrite() {
        activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {

            @Override
            public void onPermissionDenied() {
                ToastUtils.show("读写存储权限被拒绝~");
            }

            @Override
            public void onPermissionGranted() {
                PhotoPicker.builder(YGApplication.currentActivity)
                        .showCamera(true)
                        .setSpanCount(0)
                        .setMaxCount(1)
                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                            @Override
                            public void onMediaResult(List<String> result) {
                                // Keeps the file name with its leading separator: "/a/b/x.jpg"
                                // becomes ".../DCIM/SampleStudio/cliped/x.jpg". The path must
                                // contain "/" or "\", or substring(-1) throws.
                                imgUrlPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                 "/DCIM/SampleStudio/cliped" + result.get(0).substring(Math.max(result.get(0).lastIndexOf("/"), result.get(0).lastIndexOf("\\")));
                                imgPath = 0;
                                isImgPath = false;
                                // 加载图片
                                Glide.with(activity.context).load(imgUrlPath).into(imgIcon);
                            }
                        })
                        .start();
            }
        });
    }

    private void jumpToClipPhoto(){
        // The crop result goes to the same cliped folder under the source file's name.
        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
         "/DCIM/SampleStudio/cliped" + imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
        activity.startActivityForResult(ClipImageActivity.class,
                ClipImageActivity.prepare().inputPath(imgUrlPath).outputPath(outputPath).toBundle(), 1002, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // -1 is RESULT_OK; any other result leaves the previous picture in place.
                        if (resultCode == -1) {
                            imgUrlPath = outputPath;
                            imgPath = 0;
                            isImgPath = false;
                            // 加载图片
                            Glide.with(activity.context).load(imgUrlPath).into(imgIcon);
                        }
                    }
                });
    }

    private void jumpToSelectPhoto(){
        activity.startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            if (resultCode == -1 && data != null) {
                List<String> list = data.getStringArrayListExtra("images");
                // Only the first selected image is used, and it is then sent to cropping.
                imgUrlPath = list.get(0);
                jumpToClipPhoto();
            }
        });
    }

    @Override
    public void onBindDialog(View contentView, AlertDialog dlg) {
        contentView.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
        dialog = dlg;
        imgNet = contentView.findViewById(R.id.img_net);
        imgIcon = contentView.findViewById(R.id.img_icon);
        imgLocal = contentView.findViewById(R.id.img_local);
        tvName = contentView.findViewById(R.id.tv_group_name_hint);
        tvNet = contentView.findViewById(R.id.tv_net);
        edtGroupName = contentView.findViewById(R.id.edt_group_name);
        edtContent = contentView.findViewById(R.id.edt_content);

        slideButtonBlue = contentView.findViewById(R.id.slideButton_blue);
        slideButtonNoDisturb = contentView.findViewById(R.id.slideButton_no_disturb);
        slideButtonTop = contentView.findViewById(R.id.slideButton_top);

        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);

        tvName.setText("名称");
        tvNet.setText("常用图标");

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        imgNet.setOnClickListener(v -> {
            // On success, dataList[0] is an integer index and dataList[1] the suggested name.
            activity.startActivityForResult(OfficialIconActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode == -1) {
                        imgUrlPath = "";
                        isImgPath = true;
                        // 取出值得到下标之后显示对应的图片
                        List<String> dataList = data.getStringArrayListExtra("dataList");
                        // A non-numeric first entry throws NumberFormatException.
                        imgPath = Integer.valueOf(dataList.get(0));
                        // 加载图片
                        Glide.with(activity.context).load(imgPath).into(imgIcon);
                        // Fills in the name, overwriting anything typed.
                        edtGroupName.setText(dataList.get(1));
                    }
                }
            });
        });

        imgLocal.setOnClickListener(v -> {
            // 跳转选择本地图片
            requestPermissionWrite();
        });

        // 点击了确定,先校验必填信息
        tvConfirm.setOnClickListener(v -> {
            // Checks run in order name, picture, content; the first failure shows a toast and
            // keeps the dialog open.
            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                ToastUtils.show("请输入名称~");
                return;
            }
            // A picture counts as chosen if either the path is non-empty or the index is non-zero.
            if ("".equals(imgUrlPath) && imgPath == 0) {
                ToastUtils.show("还没有选择图片~");
                return;
            }
            if (edtContent.getText() == null || edtContent.getText().toString().length() == 0) {
                ToastUtils.show("请输入消息内容~");
                return;
            }
            // The timestamp is created against the new chat, so the chat must exist first.
            ChatItem.OfficialChat chat = ChatItem.OfficialChat.newOfficialChat(false, (short) 0);
            chat.setTimeStampId(TimestampMessage.create(chat, MessageProvider.Common,System.currentTimeMillis(), true).messageId);
            chat.setOfficialUrl(imgUrlPath);
            chat.setOfficialImg(imgPath);
            chat.setOfficialIsImg(isImgPath);
            chat.setOfficialTitle(edtGroupName.getText().toString());
            chat.setOfficialContent(edtContent.getText().toString());
            chat.setOfficialIsBlue(slideButtonBlue.isChecked());
            chat.setOfficialIsNoDisturb(slideButtonNoDisturb.isChecked());
            // The list is rebuilt only after every field on the chat is set.
            WeChatFragment.initChatList();
            dialog.dismiss();
        });
    }

    @Override
    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
        // Integer division comes first: width 1080 gives 216 * 4 = 864, and 1079 gives 215 * 4 =
        // 860.
        layoutParams.width =BaseActivity.SCREEN_WIDTH / 5 * 4;
        layoutParams.horizontalMargin = 0.0f;
        layoutParams.verticalMargin = 0.0f;
        layoutParams.gravity = Gravity.CENTER;
        // Uses the dialog stored in onBindDialog, so that method must already have run.
        dialog.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public boolean onHandleMessage(Message msg) {
        return false;
    }
}
