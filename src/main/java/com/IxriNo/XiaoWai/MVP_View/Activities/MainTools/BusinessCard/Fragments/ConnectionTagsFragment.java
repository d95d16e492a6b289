/*
 * Builds the connection tags fragment with its id packed into the arguments Bundle. It declares
 * its own list, refresh layout, adapter, paging counters and data list as instance fields, unlike
 * the static state in the card fragments. It shows no title bar, and initView leaves all of it
 * unset.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Entity.ConnectionBean;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;

import java.util.ArrayList;
import java.util.List;

/*
* 人脉标签Fragment
* */
public class ConnectionTagsFragment extends BaseFragment {

    private int id;
    private RecyclerView recyclerView;  // 列表

    private SwipeRefreshLayout swipeRefreshLayout;  // 刷新布局

    private EasyAdapter<ConnectionBean> adapter; // 适配器
    /**
     * Page numbering starts at 1.
     */
    private int page = 1; // 页码
    private boolean loading = false; // 是否正在加载
    private boolean isMore; // 是否加载更多

    private final List<ConnectionBean> ConnectionBeanList = new ArrayList<>();  // 数据列表

    /**
     * Passing the id through setArguments lets the framework restore it when the fragment is
     * rebuilt. A constructor argument would be lost then. The key is "id".
     */
    public static ConnectionTagsFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        ConnectionTagsFragment fragment = new ConnectionTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_connection_tags;
    }

    @Override
    public void initView() {

    }

    /**
     * An instance list declared with package access, so each fragment gets its own.
     */
    final List<String> lstPics = new ArrayList<>();
}
