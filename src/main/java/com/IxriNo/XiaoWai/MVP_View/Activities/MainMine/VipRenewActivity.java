package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class VipRenewActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        // The screen has no content of its own yet: the blank page of screens under development.
        // initView below sets nothing up.
        return R.layout.activity_developing;
    }

    @Override
    public void initView() {

    }
}
