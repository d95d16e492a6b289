/*
 * Shows writing categories as swipeable tabs. A fixed leading entry with id 0 is added at once,
 * and the rest arrive from ApiProvider and are appended to classList. classList alone decides the
 * page count, each page's WritingFragment and each tab's label, so every change to it must be
 * followed by an adapter notification.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WritingFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import json.EmptyValue;
import org.json.JSONException;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;


import app.chat2.IdName;

public class OfficialFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;
    private List<IdName> classList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_official;
    }

    @Override
    public void initView() {
        // Added before the request so the pager has one page straight away, even if the request
        // brings nothing.
        classList.add(new IdName(0, "全部"));
        ApiProvider.getInstance()
                .getWritingClassifyList((i, o) -> {
                    try {
                        showData(o);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        tvTitleCenter.setText("每日文案");
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Pages are built lazily from the entry at that position, passing its id to the
                // page.
                return WritingFragment.newInstance(classList.get(position).getId());
            }

            @Override
            public int getItemCount() {
                return classList.size();
            }
        });
        // attach() also rebuilds the tabs when the adapter reports a change, so categories
        // appended later get their labels.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(classList.get(position).getName());
        }).attach();
    }

    private void showData(Object o) throws JSONException {
        // A JSONException while reading "data" leaves this method and is printed by the caller, so
        // only the leading entry remains.
        EmptyValue list = new EmptyValue(new JsonObject(o).getValue("data"));
        // Example: three entries in "data" grow classList to four, with the id-0 entry staying at
        // position 0. An entry that fails to parse is printed and skipped, and the loop goes on.
        for (int i = 0; i < list.length(); i++) {
            try {
                JsonObject item = new JsonObject(list.get(i));
                classList.add(new IdName(item.getInt("id"), item.getString("name")));
                // Notifying after each added entry keeps the page count equal to classList.size()
                // at every step.
                viewPager2.getAdapter().notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
