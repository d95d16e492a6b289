/*
 * Shows a two-page screen of monthly and yearly bills. initView restyles the inherited title bar
 * and gives the ViewPager2 an adapter that builds one fragment per page. It then links a TabLayout
 * to the pager so each tab takes its title from mTitle by position.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.MonthBillFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.YearBillFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class StatisticsBillActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;

    /**
     * Page count for the adapter. It must not exceed mTitle's length, because the tab mediator
     * indexes mTitle with each page position.
     */
    final static int NUM_ITEMS = 2;
    private String[] mTitle = new String[]{"月账单", "年账单"};

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_change_head_image_cancel);
        imgTitleLeft.setPadding(20, 20, 20, 20);
        imgTitleLeft.setVisibility(View.VISIBLE);
        // The same green goes on the status bar, the title bar and its divider line, so the line
        // does not show as a separate stripe.
        vStatusBar.setBackgroundColor(Color.parseColor("#FF3CB371"));
        clTitleBar.setBackgroundColor(Color.parseColor("#FF3CB371"));
        clTitleBar.getViewById(R.id.v_title_line).setBackgroundColor(Color.parseColor("#FF3CB371"));
        // The adapter has to be set before the mediator below is attached, because
        // TabLayoutMediator.attach throws IllegalStateException when the ViewPager2 has no
        // adapter.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return NUM_ITEMS;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 1 yields the yearly fragment, and 0 or any other value yields the
                // monthly one, so the pages run month then year. A new fragment is built per call,
                // and the adapter manages its lifecycle.
                switch (position) {
                    case 1:
                        return new YearBillFragment();
                    default:
                        return new MonthBillFragment();
                }
            }
        });
        //将TabLayouts和ViewPager2关联起来
        TabLayoutMediator mediator = new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> tab.setText(mTitle[position]));
        //调用attach方法生效
        mediator.attach();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_statistics_bill;
    }
}
