/*
 * Holds the product page with a search box, a RecyclerView and a swipe refresh layout. The views
 * are filled by the generated binder. The list data, page, loading and more flags, adapter and
 * search keyword are all static. They are therefore shared by every instance and stay set between
 * uses of the page. No title bar is shown, and initView does no setup.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;

public class CardProductFragment extends BaseFragment {
    // 刷新布局
    public static SwipeRefreshLayout swipeRefreshLayout;
    // 列表
    public static final List<JsonObject> lstData = new ArrayList<>();
    /**
     * Paging begins at 1.
     */
    public static int page = 1;
    public static boolean loading = false;
    public static boolean isMore;
    static EasyAdapter adapter;
    @BindView(R.id.search_key_et) EditText edtSearch;
    @BindView(R.id.rl_card_product) RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefresh;
    /**
     * Static, so a keyword typed on one instance is seen by all.
     */
    public static String keyword = "";

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return  R.layout.fragment_card_product;
    }

    @Override
    public void initView() {

    }

}
