/*
 * Shows a fixed reward-explanation screen whose content comes entirely from its layout; initView
 * only sets the title and adjusts the shared title bar by setting the text size to 16, showing the
 * back icon and hiding the divider line.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class AwardExplainActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_award_explain;
    }

    @Override
    public void initView() {
        setTitle("奖励说明");

        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
    }
}
