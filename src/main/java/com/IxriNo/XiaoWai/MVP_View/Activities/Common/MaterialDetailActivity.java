/*
 * Plays a video and records a voice-over for it, then lets the user play the result. initView
 * picks the video source from the intent. A non-empty videoUrl is streamed and also downloaded in
 * the background to fill mp4Path, while an empty one means the local path in the video extra is
 * used directly. Tapping the record button with RECORD_AUDIO granted starts an AudioRecorder and a
 * countdown dialog lasting the video's length in seconds. At zero it stops recording, calls
 * VideoTrackExtractor with aacPath, mp4Path and outPath, and sets listenPath, which the listen
 * button requires before it plays anything.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;

import app.media.AudioRecorder;
import app.media.DownloadListener2;
import app.media.FileDownloader;
import util.MediaUtils;
import app.media.VideoTrackExtractor;
import app.support.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import dialog.DialogBuilder;
import dialog.DialogCallback;

public class MaterialDetailActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.img_material_btn)
    ImageView imgMaterial;

    @BindView(R.id.ll_material_del)
    LinearLayout llDel;

    @BindView(R.id.ll_material_listen)
    LinearLayout llListen;

    public String videoUrl = "";    //  录音背景video
    public int videoTime = 0;    //  录音秒数
    private final String aacPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/微商换头像/recorder.aac"; //  音频未处理路径
    private String mp4Path = "";   //  录音背景video
    private final String outPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/微商换头像/1.mp4";    //  处理后的视频
    /**
     * Stays empty until a recording's countdown finishes; the listen button treats empty as not
     * yet recorded.
     */
    private String listenPath = "";

    /**
     * Runs the download on a new thread. mp4Path keeps its previous value, empty for a network
     * video, until onSuccess stores the saved file's path.
     */
    private void downLoadVideo(String videoUrl) {

        new Thread(() -> {

            new FileDownloader(context, videoUrl).setListener(new DownloadListener2() {

                @Override
                public void onFailed(Throwable t) {
                    Toast.makeText(context, "视频下载失败，请重新下载！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPrepare() {

                }

                @Override
                public void onSuccess(String path) {

                    File file = new File(path);
                    MediaUtils.scanFile(context, file);
                    mp4Path = path;
                }
            }).start();
        }).start();

    }


    /**
     * Created each time the countdown dialog binds; its own task cancels it when the count reaches
     * zero.
     */
    private Timer timer;

    @Override
    public void initView() {

        setTitle("配音");

        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setOnClickListener(view -> {
            finish();
        });

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        // Save only shows a toast and closes the screen; it writes nothing itself.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("已保存");
                finish();
            }
        });

        // Which extra is set decides the source. MaterialActivity's tiles and MoreMaterialActivity
        // send a network videoUrl, while the picker flow sends videoUrl "" along with the local
        // path in video.
        videoUrl = getIntent().getStringExtra("videoUrl");

        if ("".equals(videoUrl)) {
            videoUrl = getIntent().getStringExtra("video");
            mp4Path = videoUrl;
        } else {
            downLoadVideo(videoUrl);    // 从网络下载视频
        }

        // In both branches playback starts on videoUrl, which in the local case now holds the
        // picked file path.
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();

        imgMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission this tap only asks for it, so the user must tap again
                // after granting to start recording.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(YGApplication.currentActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    // getDuration is in milliseconds, and integer division truncates, so a 15500
                    // ms video gives a 15-second countdown.
                    videoTime = mVideoView.getDuration() / 1000; // 倒计时时间
                    AudioRecorder audioRecorder = new AudioRecorder();
                    audioRecorder.start2();
                    (new DialogBuilder(context)).setCallback(new DialogCallback() {

                        TextView tvNum;
                        AlertDialog dialog;

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            return false;
                        }

                        // Built while onClick runs on the UI thread, so this Handler uses that
                        // thread's looper, and tvNum is updated there even though the Timer ticks
                        // on its own thread.
                        Handler mHandler = new Handler() {
                            @Override
                            public void handleMessage(final Message msg) {
                                super.handleMessage(msg);
                                String count = (String) msg.obj;
                                tvNum.setText(count);
                            }
                        };

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams params) {
                            // Makes the dialog a 100 dp square centred on screen with no window
                            // background.
                            params.width = dp2px(100);
                            params.height = dp2px(100);
                            params.horizontalMargin = 0;
                            params.verticalMargin = 0;
                            params.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public void onBindDialog(View contentView, AlertDialog dialog) {
                            this.dialog = dialog;
                            tvNum = contentView.findViewById(R.id.tv_num);

                            // The task runs at once and then every 1000 ms, and each run
                            // pre-decrements videoTime. For a 3-second video the dialog shows 2, 1
                            // and 0, and the run that shows 0 ends the recording. A video shorter
                            // than one second starts at 0, shows -1 and ends on the first run.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    String count = String.valueOf(--videoTime);
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = count;
                                    mHandler.sendMessage(message);

                                    if (videoTime <= 0) {
                                        timer.cancel();
                                        audioRecorder.stop();
                                        // Passes the recording, video and output paths to
                                        // VideoTrackExtractor; listenPath points at outPath only
                                        // after this call returns.
                                        VideoTrackExtractor.extractVideoTrack(aacPath, mp4Path, outPath);
                                        listenPath = outPath;
                                        dialog.dismiss();
                                    }
                                }
                            }, 0, 1000);
                        }
                    }).setLayout(R.layout.material_wait_time).setCancelable(false).show();
                }
            }
        });


        llListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty listenPath means no countdown has finished yet, so only a prompt is
                // shown.
                if ("".equals(listenPath)) {
                    ToastUtils.show("请先录音");
                } else {
                    mVideoView.setVideoPath(listenPath);
                    mVideoView.start();
                }
            }
        });

        llDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_material_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
