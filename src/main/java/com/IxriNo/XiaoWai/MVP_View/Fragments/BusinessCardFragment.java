/*
 * Fragment screen that inflates fragment_business_card without a title bar. Its annotated views
 * are assigned by BusinessCardFragment_ViewBinding, and its initView body is empty.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

public class BusinessCardFragment extends BaseFragment{

    @BindView(R.id.table_layout_card) TabLayout mTabLayout;
    @BindView(R.id.view_page_business_card) ViewPager2 mViewPager;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    TextView toMyTextView;
    TextView toBeReceivedTextView;
    /**
     * mTitle holds two labels, the same count as NUM_ITEMS.
     */
    static final int NUM_ITEMS = 2;
    private String[] mTitle = {"产品","案例"};

    @BindView(R.id.img_bg)
    ImageView imgBg;

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.img_create_card_product)
    ImageView imgCreate;
    public String id;
    public String businessCard;
    public String businessLogo;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_business_card;
    }

    @Override
    public void initView() {
    }

}
