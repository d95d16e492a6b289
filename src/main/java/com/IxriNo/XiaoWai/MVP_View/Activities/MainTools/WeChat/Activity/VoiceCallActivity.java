/*
 * Shows a simulated voice-call screen built from the launching Intent: the avatar URL, the name
 * and a starting elapsed time. The avatar is loaded twice with Glide, once as a rounded image and
 * once as a cached file that is decoded, blurred and shown as the background. A Timer thread ticks
 * every second, advances num and the hour/minute/second fields, and posts the formatted text to
 * mHandler, which writes tvTime on the main thread. Hang-up finishes with RESULT_OK and the
 * elapsed seconds; the scaling button finishes with result code 1 and the full state as strings.
 * onDestroy cancels the timer.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.TimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import util.BitmapBlur;

public class VoiceCallActivity extends BaseActivity {

    @BindView(R.id.img_scaling)
    ImageView imgScaling;
    @BindView(R.id.img_head_portrait)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_hang_up)
    TextView imgHangUp;
    @BindView(R.id.cb_silence)
    CheckBox imgSilence;
    @BindView(R.id.cb_hands_free)
    CheckBox cbHandsFree;
    @BindView(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;

    /**
     * Avatar URL and display name; initView overwrites these defaults with getStringExtra, which
     * yields null when the extra is absent.
     */
    String strhead = "";
    String strName = "";
    /**
     * Total elapsed seconds, advanced by each timer tick, recomputed by the time picker, and
     * returned on hang-up.
     */
    int num = 0;
    /**
     * Clock parts of the elapsed time; written both by the timer thread and by the picker callback
     * on the UI thread.
     */
    int hour = 0;
    int minute = 0;
    int second = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_voice_call;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {

        strhead = getIntent().getStringExtra("headurl");
        strName = getIntent().getStringExtra("name");

        // The elapsed time continues from these values, so a caller can start the clock anywhere;
        // missing extras default to 0.
        num = getIntent().getIntExtra("num", 0);
        hour = getIntent().getIntExtra("hour", 0);
        minute = getIntent().getIntExtra("minute", 0);
        second = getIntent().getIntExtra("second", 0);

        // Rounded corners of radius 10 px are applied only to the small avatar; the background
        // uses the separate file request below.
        RequestOptions ro2 = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context).load(strhead)
                .apply(ro2)
                .into(imgHead);
        tvName.setText(strName);

        // Kept in the timer field declared further down so onDestroy can cancel it.
        timer = new Timer();
        // With a delay of 0 and a period of 1000 ms, the first tick runs at once, so the display
        // shows the starting value plus one second. Example: starting at minute 0, second 59, the
        // first tick gives second 60, which carries to minute 1, second 0 and shows "01:00".
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                num++;
                second++;
                if (second == 60) {
                    minute++;
                    second = 0;
                }
                if (minute == 60) {
                    hour++;
                    minute = 0;
                }
                // The hour wraps to 0 when it reaches 12, which switches the display back to the
                // short format, while num keeps counting.
                if (hour == 12) {
                    hour = 0;
                }

                String w = "";
                // With no hour, the text is "MM:SS", e.g. 05:07; otherwise it is "H:MM:SS", e.g.
                // 1:05:07.
                if (hour == 0) {
                    w = String.format("%02d:%02d", minute, second);
                } else {
                    w = String.format("%d:%02d:%02d", hour, minute, second);
                }

                // Views may only be touched on the main thread, so the text travels through
                // mHandler; handleMessage does not check what.
                Message message = new Message();
                message.what = 0x00;
                message.obj = w;
                mHandler.sendMessage(message);

            }
        }, 0, 1000);

        imgHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The elapsed seconds are returned under the key "time".
                setResult(RESULT_OK, new Intent() {{
                    putExtra("time", num);
                }});
                finish();
            }
        });

        imgScaling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entries are positional: URL, name, num, hour, minute, second. These are the
                // same six values initView reads from its extras, and a reader must take them in
                // this order.
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(strhead);
                dataList.add(strName);
                dataList.add(String.valueOf(num));
                dataList.add(String.valueOf(hour));
                dataList.add(String.valueOf(minute));
                dataList.add(String.valueOf(second));

                // Result code 1 tells this exit apart from hang-up, which uses RESULT_OK.
                setResult(1, new Intent() {{
                    putStringArrayListExtra("dataList", dataList);
                }});
                finish();
            }
        });

        tvTime.setOnClickListener(v -> {
            new TimeSeletorDialog(VoiceCallActivity.this, "发送时间", new TimeSeletorDialog.OnSelectTimeListener() {
                @Override
                public void onSelectTime(long time) {
                    // The picked time is formatted as HH:mm:ss in the default time zone and cut at
                    // fixed offsets. Example: "01:02:03" gives hour 1, minute 2, second 3 and num
                    // 3723; the next tick continues from there.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    String dateString = simpleDateFormat.format(time);

                    hour = Integer.valueOf(dateString.substring(0, 2));
                    minute = Integer.valueOf(dateString.substring(3, 5));
                    second = Integer.valueOf(dateString.substring(6, 8));
                    num = hour * 3600 + minute * 60 + second;
                }
            }).show();
        });

        // These listeners only change the checkbox labels: checked shows the "off" text and
        // unchecked shows the "on" text.
        cbHandsFree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String str = isChecked ? "扬声器已关" : "扬声器已开";
            cbHandsFree.setText(str);
        });

        imgSilence.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String str = isChecked ? "麦克风已关" : "麦克风已开";
            imgSilence.setText(str);
        });

        // A second request fetches the same avatar as a local file through preload(), which has no
        // view target, so all the work happens in the listener.
        Glide.with(this)
                .asFile()
                .load(strhead)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the background image
                        // stays unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // 读取图片本地路径
                        FileInputStream file = null;
                        try {
                            file = new FileInputStream(resource);

                            // The decoded bitmap is passed through BitmapBlur with the given
                            // arguments, and the result replaces the background image.
                            Bitmap bitmap = BitmapFactory.decodeStream(file);
                            bitmap = BitmapBlur.blur(bitmap, 0.5f, 20f, true);

                            ivAvatarBg.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed in finally, whether or not decoding succeeded.
                            if (file != null) {
                                try {
                                    file.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Returning true marks the resource as handled by this listener.
                        return true;
                    }
                })
                .preload();
    }

    private Timer timer;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failed cast or view update is caught and printed, and the tick is dropped.
            try {
                String w = (String) msg.obj;
                tvTime.setText(w);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected boolean isChangeNavigationBarColor() {
        return super.isChangeNavigationBarColor();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();


        // On API 21 and up, content is laid out behind a transparent status bar and the navigation
        // bar gets a semi-opaque colour. On API 19–20, the translucent-status flag plus
        // SystemBarTintManager is used instead. Below API 19 the window is left as it is.
        if (Build.VERSION.SDK_INT >= 21) {
            // 在创建Activity时调用 全透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the reported insets from changing.
            final int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(flag);

            // setStatusBarColor only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 用来设置 系统状态栏 ("时间、电池" 所在状态栏) 的颜色为透明，
            window.setStatusBarColor(Color.TRANSPARENT);

            window.setNavigationBarColor(Color.parseColor("#c0000000"));

        } else if (Build.VERSION.SDK_INT >= 19) {
            // 在创建Activity时调用 全透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager baseHelper = new SystemBarTintManager(VoiceCallActivity.this);
            // 用来设置 "时间、电池"的背景
            baseHelper.setTintColor(Color.parseColor("#c0000000"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so none are posted after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
