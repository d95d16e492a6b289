/*
 * Shows a screen with a number text and a picture, and wires two buttons: one copies the number
 * text to the clipboard, the other asks for storage write permission and then saves the picture.
 * The four view fields are filled by the matching binding class from the layout that
 * getContentViewResId returns. initView only attaches listeners, so the text is read when the
 * button is clicked, not when the screen is set up.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

import app.media.ImageSaver;
import app.prefs.PermissionCallback;
import app.support.ToastUtils;

import java.text.ParseException;

public class FuliActivity extends BaseActivity {

    @BindView(R.id.tv_copyNum)
    RTextView tvCopyNum;
    @BindView(R.id.tv_save_qr)
    RTextView tvSaveQr;
    @BindView(R.id.tv_weChatNum)
    TextView tvWeChatNum;
    @BindView(R.id.img_picture)
    ImageView imgPicture;

    @Override
    public void initView() {
        setTitle("领取福利");
        tvTitleCenter.setTextSize(14);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvCopyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The "Label" string only describes the clip; the copied content is whatever
                // tvWeChatNum shows when the button is pressed.
                ClipData cd = ClipData.newPlainText("Label", tvWeChatNum.getText().toString());
                clipboardManager.setPrimaryClip(cd);
                ToastUtils.show("已复制到剪切板");
            }
        });

        tvSaveQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picture is saved once the write permission is granted.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.showError("读写存储权限被拒绝~");
                    }

                    @Override
                    public void onPermissionGranted() {
                        try {
                            // A ParseException from save is only printed, so the user is not shown
                            // an error for it.
                            new ImageSaver(FuliActivity.this).save(imgPicture);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This sits after the catch, so the confirmation toast appears whether or
                        // not save threw.
                        ToastUtils.show("已保存");
                    }
                });
            }
        });
    }

    @Override
    public int getContentViewResId() {
        // This layout must contain tv_copyNum, tv_save_qr, tv_weChatNum and img_picture, because
        // the binding class looks each one up as required and fails if any is missing or of
        // another type.
        return R.layout.activity_fuli;
    }
}
