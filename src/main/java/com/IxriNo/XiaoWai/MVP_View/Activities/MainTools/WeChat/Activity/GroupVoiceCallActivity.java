/*
 * initView builds the avatar grid once and starts a Timer whose own thread adds one to num every
 * second and posts the formatted time to tvTime on the UI thread. onDestroy cancels that Timer.
 * Both checkboxes only relabel themselves, and hang-up ends the activity with RESULT_OK and no
 * data.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Group voice call: the avatars of the "headUrl" list (the user's own first) in a grid, and a
 * clock that counts the call's seconds. Hang-up answers RESULT_OK.
 */
public class GroupVoiceCallActivity extends BaseActivity {

    TextView tvTime;
    /**
     * Seconds since the call started, counted on the Timer's thread.
     */
    int num = 0;
    private Timer timer;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_voice_call;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The extra is cast unchecked; when it is missing, the grid is built over an empty list,
        // so the adapter never gets null.
        ArrayList<String> lstHead = (ArrayList<String>) getIntent().getSerializableExtra("headUrl");
        if (lstHead == null) {
            lstHead = new ArrayList<>();
        }
        // One rounded-corner transform with a 10-pixel radius is shared by every avatar cell.
        RequestOptions ro = RequestOptions.bitmapTransform(new RoundedCorners(10));
        RecyclerView recyHead = findViewById(R.id.recy_head);
        // Three avatars per row.
        recyHead.setLayoutManager(new GridLayoutManager(context, 3));
        recyHead.setAdapter(new EasyAdapter<>(context, R.layout.recy_group_voice_call_head, lstHead,
                (holder, headUrl, position, helper) -> Glide.with(context).load(headUrl).apply(ro).into(holder.getImageView(R.id.img_head))));

        // Assigned before the Timer is scheduled, because the first tick runs at once and reads
        // tvTime.
        tvTime = findViewById(R.id.tv_time);
        // As in VoiceCallActivity: "05:07", or "1:02:03" once an hour has passed.
        timer = new Timer();
        // With a delay of 0 the first tick runs at once, and num is raised before formatting, so
        // the first text shown is "00:01". At num 3725 the tick gives hour 1, minute 62 % 60 = 2
        // and second 5, which shows "1:02:05".
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                num++;
                int hour = num / 3600, minute = num / 60 % 60, second = num % 60;
                String w = hour == 0 ? String.format("%02d:%02d", minute, second) : String.format("%d:%02d:%02d", hour, minute, second);
                // setText must run on the UI thread, so the text is posted to the view from the
                // Timer thread.
                tvTime.post(() -> tvTime.setText(w));
            }
        }, 0, 1000);

        findViewById(R.id.img_hang_up).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        CheckBox cbHandsFree = findViewById(R.id.cb_hands_free);
        // Each listener only changes its own checkbox's label; nothing else reacts to the check
        // state.
        cbHandsFree.setOnCheckedChangeListener((buttonView, isChecked) -> cbHandsFree.setText(isChecked ? "扬声器已关" : "扬声器已开"));
        CheckBox cbSilence = findViewById(R.id.cb_silence);
        cbSilence.setOnCheckedChangeListener((buttonView, isChecked) -> cbSilence.setText(isChecked ? "麦克风已关" : "麦克风已开"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so nothing is posted after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
