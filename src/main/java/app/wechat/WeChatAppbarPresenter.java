/*
 * Binds a WeChat-style activity's appbar grid and fragment pager to one AppbarData object. attach
 * must run first: it binds the view, publishes the static instance, creates the data, wires the
 * add button, then builds the grid and the pager. Both adapters read their lists from that data.
 * The pager forwards page selections to the activity, and detach clears the static reference and
 * both lists, then refreshes both adapters.
 */
package app.wechat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.animation.ViewAnimationHelper;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import json.JsonObject;

import data.AppbarData;

import presenter.BasePresenter;

/**
 * @Description 微信页面的Presenter
 */

public class WeChatAppbarPresenter<T extends WeChatFragmentsActivity> extends BasePresenter<T> {

    /**
     * Set by attach and reset to null by detach, so it is non-null only while a presenter is
     * attached.
     */
    public static WeChatAppbarPresenter instance = null;
    // 数据
    private AppbarData appbarData;
    private EasyAdapter<JsonObject> appbarAdapter;   // appbar的adapter
    FragmentPagerAdapter pagerAdapter;

    /**
     * 设置appbar的recyclerview
     */
    private void setupRecyclerView() {
        // A four-column grid with scrolling disabled in both directions, so the appbar stays fixed
        // in place.
        getView().recyAppbar.setLayoutManager(new GridLayoutManager(getView(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The adapter is built lazily from appbarData, so this step relies on attach having
        // created appbarData first.
        getView().recyAppbar.setAdapter(getAppbarAdapter());
    }

    /**
     * 设置微信主页面的fragments
     */
    private void setupViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getView().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position indexes straight into appbarData.fragments, and getCount reads the same
                // list, so the pager never asks beyond its size.
                return appbarData.fragments.get(position);
            }

            @Override
            public int getCount() {
                return appbarData.fragments.size();
            }
        };
        // Keeps up to four pages on each side of the current page alive instead of recreating
        // them.
        getView().viewPager.setOffscreenPageLimit(4);
        getView().viewPager.setAdapter(pagerAdapter);
        getView().viewPager.setEnabled(false);
        // 页面选中后通知Activity
        getView().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 忽略
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 忽略
            }

            @Override
            public void onPageSelected(int position) {
                // Any exception from the activity's handler is swallowed, so a failing handler
                // cannot break page selection.
                try {
                    getView().onAfterPagerSelected(position);
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * 添加图标被点击时，显示微信操作对话框
     *
     * @param view 点击的View
     */
    private void onAddClicked(View view) {
        getView().showWeChatOperationsDialog();
    }

    public WeChatAppbarPresenter attach(T view) {
        super.attachView(view);
        instance = this;
        // Created before the setup calls below because both adapters read their lists from it.
        appbarData = new AppbarData();
        view.findViewById(R.id.img_add).setOnClickListener((v) -> onAddClicked(v));
        setupRecyclerView();
        setupViewPager();
        return this;
    }

    /**
     * 描述: 返回appbar的adapter
     */
    public EasyAdapter<JsonObject> getAppbarAdapter() {
        // Built only on the first call and reused afterwards; it is handed appbarData.appbarItems
        // and renders each item through the activity.
        if (appbarAdapter == null)
            appbarAdapter = new EasyAdapter<JsonObject>(getView(), R.layout.recy_a_wechat_appbar, appbarData.appbarItems, new EasyAdapter.ItemConverter<JsonObject>() {   // 初始化APPTAB
                @Override
                public void convert(EasyViewHolder easyViewHolder, JsonObject data, int position, ViewAnimationHelper helper) {
                    // Item rendering is delegated to the activity, together with the primary and
                    // secondary attributes held in appbarData.
                    getView().onConvert(easyViewHolder, data, position, helper, appbarData.primaryAttrs, appbarData.secondaryAttrs);
                }
            }, false);
        return appbarAdapter;
    }

    /**
     * Requires an earlier attach, because pagerAdapter and appbarData are assigned only there.
     */
    public void detach() {
        instance = null;
        // The lists are cleared in place and both adapters are then notified, so each redraws from
        // the now-empty lists.
        appbarData.fragments.clear();
        appbarData.appbarItems.clear();
        pagerAdapter.notifyDataSetChanged();
        getAppbarAdapter().notifyDataSetChanged();
    }
}
