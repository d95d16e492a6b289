/*
 * Placeholder screen with an empty title whose visible left title icon finishes the activity; the
 * layout resource supplies everything else shown.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import android.view.View;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class DevelopingActivity extends BaseActivity{
    @Override
    public int getContentViewResId() {
        return R.layout.activity_developing;
    }

    @Override
    public void initView() {
        setTitle("");
        this.imgTitleLeft.setVisibility(View.VISIBLE);
        this.imgTitleLeft.setOnClickListener(v -> {
            finish();
        });
    }
}
