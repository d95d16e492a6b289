/*
 * Holds the card case page layout with a RecyclerView and a swipe refresh layout, both bound by
 * the generated view binder. Its paging state is static: the data list, page number, loading and
 * more flags, and adapter. One copy is therefore shared by every instance. It reports no title
 * bar, and initView sets nothing up.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;

public class CardCaseFragment extends BaseFragment {
    // 刷新布局
    public static SwipeRefreshLayout swipeRefreshLayout;
    // 列表
    public static final List<JsonObject> lstData = new ArrayList<>();
    /**
     * Paging starts at page 1.
     */
    public static int page = 1;
    public static boolean loading = false;
    public static boolean isMore;
    static EasyAdapter adapter;

    /**
     * A string flag, "0" by default.
     */
    public String isLike = "0";

    @BindView(R.id.rl_card_case) RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefresh;

    public String productId = "";
    public List<String> lstPics = new ArrayList<>();

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_card_case;
    }

    @Override
    public void initView() {

    }

}
