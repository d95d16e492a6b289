package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;

public class VipRenewActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        // Returns 0 as the layout resource id. initView below sets nothing up.
        return 0;
    }

    @Override
    public void initView() {

    }
}
