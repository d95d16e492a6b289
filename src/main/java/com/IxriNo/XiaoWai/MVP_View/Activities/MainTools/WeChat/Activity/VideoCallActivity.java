/*
 * Shows a full-screen call screen with a running call timer over a chosen background image, and
 * returns the result to the caller. initView reads the starting count and clock from the intent. A
 * Timer thread then advances them every second and sends the formatted text to mHandler, which
 * writes it into tvTime on the main thread. num, hour, minute and second are shared between that
 * thread and the click handlers: picking a time in the dialog resets all four, and both exit
 * buttons read num. onDestroy cancels the timer so the ticks stop with the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.TimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCallActivity extends BaseActivity {
    @BindView(R.id.img_video_call)
    ImageView imgBackground;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_hang_up)
    ImageView imgHangUp;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_center)
    ImageView imgCenter;
    @BindView(R.id.img_scaling)
    ImageView imgScaling;

    /**
     * Created in initView and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * num counts total elapsed seconds; hour, minute and second hold the same time split up for
     * display.
     */
    int num = 0;
    int hour = 0;
    int minute = 0;
    int second = 0;
    private String imagePathBg = null;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_video_call;
    }

    @Override
    public void initView() {
        // Extras that are missing give a null path and zero counters.
        imagePathBg = getIntent().getStringExtra("imgPathBg");
        num = getIntent().getIntExtra("num", 0);
        hour = getIntent().getIntExtra("hour", 0);
        minute = getIntent().getIntExtra("minute", 0);
        second = getIntent().getIntExtra("second", 0);
        if (!"".equals(imagePathBg))
            Glide.with(context).load(imagePathBg).into(imgBackground);
        timer = new Timer();
        // With delay 0 and a period of 1000 ms the first tick runs at once, so a count starting
        // from 0:00 first shows 00:01.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String str = null;
                num++;
                second++;
                // Carries seconds into minutes and minutes into hours: at 0:59:59 the next tick
                // gives second 60, then minute 60, ending as 1:00:00.
                if (second == 60) {
                    minute++;
                    second = 0;
                }
                if (minute == 60) {
                    hour++;
                    minute = 0;
                }
                // The hour count wraps to 0 when it reaches 12, which also switches the display
                // back to the shorter format.
                if (hour == 12) {
                    hour = 0;
                }
                // Under an hour the text is MM:SS, such as 05:07; otherwise it is H:MM:SS, such as
                // 1:05:07.
                if (hour == 0) {
                    str = String.format("%02d:%02d", minute, second);
                } else {
                    str = String.format("%d:%02d:%02d", hour, minute, second);
                }
                // The text goes through mHandler because the TimerTask runs off the main thread
                // and cannot touch tvTime itself.
                Message message = new Message();
                message.what = 0;
                message.obj = str;
                mHandler.sendMessage(message);
            }
        }, 0, 1000);
        imgHangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hanging up returns RESULT_OK with the total seconds under "time".
                setResult(RESULT_OK, new Intent() {
                    {
                        putExtra("time", num);
                    }
                });
                finish();
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the base class's callback form of startActivityForResult; the first entry
                // of the images list replaces imgRight's picture.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            String imagePath = data.getStringArrayListExtra("images").get(0);
                            Glide.with(context).load(imagePath).into(imgRight);
                        }
                    }
                });
            }
        });
        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            // Choosing a background also hides imgCenter and sets imagePathBg,
                            // which the scaling button requires.
                            imagePathBg = data.getStringArrayListExtra("images").get(0);
                            Glide.with(context).load(imagePathBg).into(imgBackground);
                            imgCenter.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
        imgScaling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns result code 1 rather than RESULT_OK, with dataList holding the
                // background path and then num as text. With no background set it only shows a
                // toast and stays open.
                if (imagePathBg != null) {
                    ArrayList<String> datas = new ArrayList<>();
                    datas.add(imagePathBg);
                    datas.add(String.valueOf(num));
                    setResult(1, new Intent() {
                        {
                            putStringArrayListExtra("dataList", datas);
                        }
                    });
                    finish();
                } else {
                    ToastUtils.show("请先设置背景");
                }
            }
        });
        tvTime.setOnClickListener(v -> {
            new TimeSeletorDialog(VideoCallActivity.this, "发送时间", new TimeSeletorDialog.OnSelectTimeListener() {
                @Override
                public void onSelectTime(long timeStamp) {
                    // The chosen timestamp is formatted as HH:mm:ss and cut at the fixed offsets
                    // 0–2, 3–5 and 6–8. For 01:02:03 that gives num = 3600 + 120 + 3 = 3723, and
                    // the timer keeps counting from there.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    String times = formatter.format(timeStamp);
                    hour = Integer.valueOf(times.substring(0, 2));
                    minute = Integer.valueOf(times.substring(3, 5));
                    second = Integer.valueOf(times.substring(6, 8));
                    num = hour * 3600 + minute * 60 + second;
                }
            }).show();
        });
    }

    /**
     * Created during construction on the main thread, so its messages are handled there; each one
     * carries only the time text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String time = (String) message.obj;
            tvTime.setText(time);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        // From API 21 the status bar is transparent and the layout is drawn beneath it. API 19 and
        // 20 fall back to a translucent bar tinted through SystemBarTintManager. #c0000000 is black at
        // alpha 0xc0.
        if (Build.VERSION.SDK_INT >= 21) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            win.setNavigationBarColor(Color.parseColor("#c0000000"));//setNavigationBarColor
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            new SystemBarTintManager(this).setTintColor(Color.parseColor("#c0000000"));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends further ticks and messages to mHandler once the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }


}
