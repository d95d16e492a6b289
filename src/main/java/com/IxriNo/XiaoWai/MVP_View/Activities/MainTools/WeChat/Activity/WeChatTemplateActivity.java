/*
 * Shows a pager of category pages whose tabs come from a list returned by the server. initView
 * first seeds classList with a "全部" entry of id 0. The "title" extra then decides whether
 * ApiProvider is asked for the writing categories or the template categories. The ViewPager2
 * adapter and the TabLayoutMediator both read classList, and showData appends each returned
 * category and notifies the adapter, so tabs and pages grow as entries arrive.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.TemplateFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WritingFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.json.JSONObject;
import json.EmptyValue;
import org.json.JSONException;

import app.chat2.IdName;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;

public class WeChatTemplateActivity extends BaseActivity {
    /**
     * Index i is both the page position and the tab position, and entry 0 is the id-0 "全部" item
     * added at the start of initView, before any server entries.
     */
    private List<IdName> classList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    @Override
    public void initView() {
        classList.add(new IdName(0, "全部"));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.viewPager);
        String title = getIntent().getStringExtra("title");
        // The same title test is repeated in createFragment, so the category list fetched here and
        // the fragment type built there come from one decision.
        if ("每日文案".equals(title)) {
            ApiProvider.getInstance().getWritingClassifyList(((call, data) -> {
                try {
                    showData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }));
        } else {
            ApiProvider.getInstance().getTemplateClassifyList(((call, data) -> {
                try {
                    showData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }));
        }
        tvTitleCenter.setText(title);
        viewPager2.setAdapter(new FragmentStateAdapter(WeChatTemplateActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if ("每日文案".equals(title)) {
                    // Each page receives the id of its category, so page 0 gets id 0 from the
                    // seeded entry.
                    return WritingFragment.newInstance(classList.get(position).getId());
                }
                return TemplateFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> {
                    // The tab label is the category name at the same index the adapter used for
                    // the page.
                    tab.setText(classList.get(position).getName());
                }
        ).attach();
    }

    private void showData(Object data) throws JSONException {
        JsonObject jsonObject = new JsonObject(data);
        // Takes the "data" field of the response and walks it as an array; each element must carry
        // an int "id" and a string "name".
        EmptyValue array = new EmptyValue(jsonObject.getValue("data"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject classResolver;
            // A JSONException for one element is caught inside the loop, so that element is
            // skipped and the remaining elements are still added.
            try {
                classResolver = new JsonObject(array.get(i));
                classList.add(new IdName(classResolver.getInt("id"), classResolver.getString("name")));
                // Runs once per added element; with three valid elements the adapter count goes
                // from 1 to 2, 3 and finally 4.
                viewPager2.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_template;
    }

}
