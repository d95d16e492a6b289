/*
 * Shows the activity_qq_fragments layout, and initView adds no further setup.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.QQ;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class QQFragmentsActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_qq_fragments;
    }

    @Override
    public void initView() {

    }

}
