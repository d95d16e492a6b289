/*
 * Message tab screen: it shows the fragment_message layout, sets the page title to "消息" and writes
 * the same fixed time text into both time labels. The icon, name and hint views of both rows are
 * bound but left as the layout defines them.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.img_0)
    ImageView img0;
    @BindView(R.id.tv_0)
    TextView tv0;
    @BindView(R.id.tv_hint_0)
    TextView tvHint0;
    @BindView(R.id.tv_time_0)
    TextView tvTime0;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView() {
        setTitle("消息");

        // String.format with no format arguments returns the text unchanged.
        tvTime0.setText(String.format("12:44"));
        tvTime1.setText(String.format("12:44"));
    }

}
