/*
 * Screen that takes a video link, sends it to ApiProvider.parseVideo, and shows the returned cover
 * image. It also reveals buttons that either download the returned video or copy its URL. The
 * parse success callback writes the cover and videoUrl fields, and the save and copy handlers
 * later read videoUrl, so those actions use whatever the last successful parse returned. Tapping
 * the input opens a dialog that offers to paste the current clipboard text into it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

import app.media.DownloadListener2;
import app.media.FileDownloader;
import util.MediaUtils;
import app.support.ClipboardUtil;
import app.support.ToastUtils;

import org.json.JSONObject;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;

public class VideoWatermarkActivity extends BaseActivity {

    /**
     * Cover image URL from the last successful parse. It is used only to load the preview.
     */
    private String cover;
    /**
     * Video URL from the last successful parse. Both the save button and the copy-link button read
     * it.
     */
    private String videoUrl = "";

    @BindView(R.id.tv_save_video)
    RTextView tvSaveVideo;
    @BindView(R.id.edt_input_video)
    REditText edtVideo;
    @BindView(R.id.tv_save)
    RTextView tvSave;
    @BindView(R.id.tv_copy_link)
    RTextView tvCopyLink;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.img_video)
    ImageView imgVideo;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_video_watermark;
    }

    /**
     * Names the output file after the current time to the second plus ".mp4". It builds and starts
     * a FileDownloader for the given URL on a new thread.
     */
    private void downLoadVideo(String path) {
        // The name changes only once per second, so two downloads started within the same second
        // get the same file name.
        String appName = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(System.currentTimeMillis());
        new Thread( ( ) -> {
            FileDownloader fileDownloader = new FileDownloader(context, path, appName + ".mp4");
            fileDownloader.setListener(new DownloadListener2() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onFailed(Throwable e) {
                    Toast.makeText(context, "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\uff01", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(String path) {
                    // Passes the saved file to MediaUtils.scanFile before showing the confirmation
                    // toast.
                    MediaUtils.scanFile(context, new File(path));
                    Toast.makeText(context, String.format("\u89c6\u9891\u5df2\u4fdd\u5b58"), Toast.LENGTH_SHORT).show();
                }
            }).start();
        } ).start();
    }

    @Override
    public void initView() {
        setTitle("一键去水印");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(v -> finish());
    }

    /**
     * A single handler serves all four ids and branches on the clicked view's id.
     */
    @OnClick({R.id.edt_input_video, R.id.tv_save_video, R.id.tv_save, R.id.tv_copy_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_input_video:
                // The dialog shows the clipboard text as a preview. Confirm reads the clipboard
                // again and writes it into the input, while cancel only dismisses.
                DialogBuilder dialogBuilder = new DialogBuilder(R.layout.dialog_clipboar, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                holder.setText(R.id.tv_content, ClipboardUtil.getClipboardText());
                                holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm, v -> {
                                    edtVideo.setText(ClipboardUtil.getClipboardText());
                                    holder.dismiss();
                                });
                            }
                        });
                dialogBuilder.show();
                break;
            case R.id.tv_save_video:
                // Only an exactly empty field is rejected here; whitespace-only text is still sent
                // to the parser.
                if ("".equals(edtVideo.getText().toString())) {
                    ToastUtils.show("\u94fe\u63a5\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }

                // Only onSuccess is overridden here. The body is wrapped, "data" is read with an
                // empty object as default, and cover and video each default to "". The buttons and
                // preview are made visible only in this callback.
                ApiProvider.getInstance().parseVideo(new EasyListener() {
                    @Override
                    public void onSuccess(int code, Object body) {
                        JsonObject data = new JsonObject(new JsonObject(body).get("data", new JSONObject()));
                        cover = data.get("cover", "");
                        videoUrl = data.get("video", "");
                        llButton.setVisibility(View.VISIBLE);
                        imgVideo.setVisibility(View.VISIBLE);
                        Glide.with(context).load(cover).into(imgVideo);
                    }
                }, edtVideo.getText().toString());
                break;
            case R.id.tv_save:
                // This uses videoUrl as it stands now. The toast appears as soon as the download
                // is started, not when it finishes.
                downLoadVideo(videoUrl);
                ToastUtils.show("\u6b63\u5728\u4e0b\u8f7d");
                break;
            case R.id.tv_copy_link:
                // Copies the same URL that the save button downloads.
                ClipboardUtil.setClipboardText(videoUrl);
                ToastUtils.show("\u89c6\u9891\u94fe\u63a5\u590d\u5236\u6210\u529f");
                break;
        }
    }
}
