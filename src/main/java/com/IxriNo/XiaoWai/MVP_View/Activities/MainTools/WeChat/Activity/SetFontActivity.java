/*
 * Lets the user pick the chat font size on a slider and saves it under the "fontSize" key only
 * when the finish button is tapped. The back image leaves without saving. fontSizeWeChat starts
 * from the stored value and changes on each slider move.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FontResizeView;

import app.media.SpUtils;

public class SetFontActivity extends BaseActivity {
    @BindView(R.id.img_left_wechat_set_font)
    ImageView imgLeftWeChat;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.font_resize_view)
    FontResizeView fontResizeView;
    /**
     * The size last picked; it is written to storage only on finish.
     */
    public int fontSizeWeChat;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_font;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        imgLeftWeChat.setOnClickListener(view -> {
            finish();
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.putValue(context, "fontSize", fontSizeWeChat);
                finish();
            }
        });

        // The stored sizes 14, 15, 17, 19, 20, 25, 28 and 29 map to slider grades 1 to 8. Any
        // other value, such as the default 0, leaves the slider at its own start.
        fontSizeWeChat = (int) SpUtils.getValue(context, "fontSize", 0);
        if (fontSizeWeChat == 14) {
            fontResizeView.setSliderGrade(1);
        } else if (fontSizeWeChat == 15) {
            fontResizeView.setSliderGrade(2);
        } else if (fontSizeWeChat == 17) {
            fontResizeView.setSliderGrade(3);
        } else if (fontSizeWeChat == 19) {
            fontResizeView.setSliderGrade(4);
        } else if (fontSizeWeChat == 20) {
            fontResizeView.setSliderGrade(5);
        } else if (fontSizeWeChat == 25) {
            fontResizeView.setSliderGrade(6);
        } else if (fontSizeWeChat == 28) {
            fontResizeView.setSliderGrade(7);
        } else if (fontSizeWeChat == 29) {
            fontResizeView.setSliderGrade(8);
        }


        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontChange(float volume) {
                // Maps the slider value to a size: exactly 13 gives 14, exactly 25 gives 29, and
                // open ranges cover the rest, e.g. 16 gives 17. Values that fall on a range edge,
                // such as 15, 17 or 21, or between 13 and 14, match no branch and keep the
                // previous size.
                if (volume == 13) {
                    fontSizeWeChat = 14;
                } else if (14 < volume && volume < 15) {
                    fontSizeWeChat = 15;
                } else if (15 < volume && volume < 17) {
                    fontSizeWeChat = 17;
                } else if (17 < volume && volume < 19) {
                    fontSizeWeChat = 19;
                } else if (19 < volume && volume < 21) {
                    fontSizeWeChat = 20;
                } else if (21 < volume && volume < 23) {
                    fontSizeWeChat = 25;
                } else if (23 < volume && volume < 25) {
                    fontSizeWeChat = 28;
                } else if (volume == 25) {
                    fontSizeWeChat = 29;
                }
            }
        });
    }
}
