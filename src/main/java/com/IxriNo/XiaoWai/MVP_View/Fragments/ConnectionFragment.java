/*
 * Fragment screen that inflates fragment_connection. Its tab layout, pager and card views are
 * assigned by ConnectionFragment_ViewBinding, and initView has an empty body.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.chat2.IdName;

public class ConnectionFragment extends BaseFragment {

    /**
     * These six fields are null until the binding class runs, and null again after unbind.
     */
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager2 viewPager2;
    @BindView(R.id.img_up_card) ImageView imgUpCard;
    @BindView(R.id.ll_up_card_bottom) LinearLayout llUpCardBottom;
    @BindView(R.id.tv_up_card_bottom) TextView tvUpCardBottom;
    @BindView(R.id.tv_up_card_bottom_two) TextView tvUpCardBottomTwo;

    private List<IdName> classList = new ArrayList<>();
    private String state = "";

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_connection;
    }

    @Override
    public void initView() {

    }
}
