/*
 * Lists four templates; tapping one opens the fragments activity with a 'position' extra of 1 to 4
 * that matches the tapped row. The title bar shows a back icon that closes the screen, plus a
 * refresh icon.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

public class TemplateActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_template;
    }

    @Override
    public void initView() {
        tvTitleCenter.setText("选择模板");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        // Glide loads both title icons from resources into the title bar images.
        Glide.with(this).load(R.drawable.ic_back).into(imgTitleLeft);
        Glide.with(this).load(R.mipmap.refresh_icon).into(imgTitleRight);
        imgTitleRight.setOnClickListener(v -> {

        });
        imgTitleLeft.setOnClickListener(v -> finish());
    }

    /**
     * All four template rows are routed here by id; the cases differ only in the position value.
     */
    @OnClick({R.id.ll_template_one, R.id.ll_template_two, R.id.ll_template_three, R.id.ll_template_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_template_one:
                Intent intent1 = new Intent(this, WeChatFragmentsActivity.class);
                // The position is sent as a String, so the receiver has to read it with
                // getStringExtra; getIntExtra would return its default.
                intent1.putExtra("position",String.valueOf(1));
                startActivity(intent1);
                break;
            case R.id.ll_template_two:
                Intent intent2 = new Intent(this, WeChatFragmentsActivity.class);
                intent2.putExtra("position",String.valueOf(2));
                startActivity(intent2);
                break;
            case R.id.ll_template_three:
                Intent intent3 = new Intent(this, WeChatFragmentsActivity.class);
                intent3.putExtra("position",String.valueOf(3));
                startActivity(intent3);
                break;
            case R.id.ll_template_four:
                Intent intent4 = new Intent(this, WeChatFragmentsActivity.class);
                intent4.putExtra("position",String.valueOf(4));
                // Each start adds a new activity on top, and this screen stays underneath it.
                startActivity(intent4);
                break;
        }
    }
}
