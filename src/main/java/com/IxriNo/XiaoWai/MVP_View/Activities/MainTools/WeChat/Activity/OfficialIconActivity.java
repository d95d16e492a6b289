/*
 * Shows a tabbed icon picker: classList supplies one label per tab, the ViewPager2 adapter creates
 * an OfficialIconFragment for each position, and TabLayoutMediator labels each tab from the same
 * list. onFinish returns the picked index and name to the caller as a string list and closes the
 * screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.OfficialIconFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/*
 * 微信公众号选择图标Activity
 * */
public class OfficialIconActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Its order defines both the page count and the position passed to each fragment, so
     * reordering it changes which fragment each label belongs to.
     */
    private List<String> classList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_official_icon;
    }

    @Override
    public void initView() {
        tvTitleCenter.setText("选择图标");

        classList.add("系统");
        classList.add("餐饮");
        classList.add("快递");
        classList.add("娱乐");
        classList.add("其他");

        viewPager.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return OfficialIconFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        // attach must run after the adapter is set, since the mediator reads the pager's page
        // count.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(classList.get(position))).attach();
    }

    /**
     * Example: onFinish(3, "x") returns the extra "dataList" as ["3", "x"] with RESULT_OK.
     */
    public void onFinish(int index, String name) {
        ArrayList<String> data = new ArrayList<>();
        data.add(String.valueOf(index));
        data.add(name);
        // The double-brace syntax makes an anonymous Intent subclass whose initializer adds the
        // extra.
        setResult(RESULT_OK, new Intent() {{
            putStringArrayListExtra("dataList", data);
        }});
        finish();
    }
}
