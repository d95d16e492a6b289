/*
 * Shows template categories as tabs over a ViewPager2, with one TemplateFragment per category.
 * initView seeds a fixed first category with id 0, applies the dark-mode title colors, requests
 * the category list from ApiProvider, and binds the pager adapter and the tab mediator to
 * classList. When the response arrives, showData appends each category and notifies the adapter,
 * so the pager and the tabs grow from the shared list.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.TemplateFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import json.EmptyValue;
import json.JsonObject;

import app.chat2.IdName;

import app.media.SpUtils;

public class HomeTemplateFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;

    private List<IdName> classList = new ArrayList<>();

    /**
     * Reads the "data" array from the response and adds an IdName for each entry. An entry whose
     * id or name cannot be read is logged and skipped, and the rest still load.
     */
    private void showData(final Object result) throws JSONException {
        JsonObject obj = new JsonObject(result);
        JSONArray listData = new EmptyValue(obj.getJsonArray("data"));
        for (int i = 0; i < listData.length(); i++) {
            JSONObject jsonObject;
            try {
                jsonObject = new JsonObject(listData.get(i));
                classList.add(new IdName(jsonObject.getInt("id"), jsonObject.getString("name")));
                // Notifying after each entry lets the pager and its tabs pick up every added
                // category.
                viewPager2.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_template;
    }

    @Override
    public void initView() {
        // The first tab, with id 0, is present even before a response arrives, or if none does.
        classList.add(new IdName(0, "全部"));

        // Only the stored value "1" switches to a white title bar with black title text.
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            clTitleBar.setBackgroundColor(Color.parseColor("#ffffff"));
            tvTitleCenter.setTextColor(Color.parseColor("#000000"));
        }
        ApiProvider.getInstance().getTemplateClassifyList((code, result) -> {
            try {
                showData(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        tvTitleCenter.setText("快速模版");
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The position maps straight into classList, so the list order is the tab order.
                return TemplateFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }

        });

        // Tab text comes from the same list, which keeps the tabs and pages aligned.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(classList.get(position).getName())
        );
        tabLayoutMediator.attach();
    }
}
