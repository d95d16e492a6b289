/*
 * Shows a full-screen preview of the mock-up: the passed image fills the background, the time
 * label sits above it, and a sentence combines the two counts. Values arrive as Intent extras from
 * InformActivity. The navigation bar is hidden, and tapping the image closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

public class InformPreviewActivity extends BaseActivity {

    /**
     * Chooses the call by API level: from 19 up it sets the hide-navigation and sticky-immersive
     * flags; between 12 and 18 it takes the other branch; at 11 or below it does nothing. The
     * context must be an Activity because of the cast.
     */
    public static void hideNavKey(Context context) {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = ((Activity) context).getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            // With sticky immersive mode, a swipe shows the navigation bar briefly and it hides
            // again, instead of the flag being cleared.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }



    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_context)
    TextView tvContext;

    private String imgPath = "";
    private String time = "";
    private int linkMan = 0;
    private int number = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_inform_preview;
    }

    /*
     * 初始化控件或UI
     * */
    @Override
    public void initView() {
        imgPath = getIntent().getStringExtra("imgPath");
        time = getIntent().getStringExtra("time");
        // The counts default to 0 if an extra is missing; for example, linkMan 3 and number 5 give
        // a sentence containing 3 then 5.
        linkMan = getIntent().getIntExtra("linkMan", 0);
        number = getIntent().getIntExtra("number", 0);

        tvTime.setText(time);
        tvContext.setText(linkMan + "个联系人发来" + number + "条消息");
        Glide.with(context).load(imgPath).into(imgBg);

        hideNavKey(context);


        imgBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No title bar, so the preview fills the screen.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
