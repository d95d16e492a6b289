/*
 * Shows a screen of four fixed grids of tool entries, three columns each, filled from hard-coded
 * label and icon arrays. initView sets the title and then builds the grids in page order: Wechat,
 * Zfb, QQ and the "other" tools. Each setup method pairs a label array with a drawable-id array by
 * index and hands the labels to EasyAdapter, whose convert callback fills one cell per position.
 * The grids turn off their own vertical scrolling, leaving scrolling to the enclosing ScrollView.
 * The @BindView fields are null until the generated binding class fills them, so the setup methods
 * depend on binding having happened before initView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 显示所有工具
 */
public class AllToolsActivity extends BaseActivity {

    /**
     * Every field below is assigned by AllToolsActivity_ViewBinding from the layout returned by
     * getContentViewResId, and set back to null again on unbind.
     */
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.img_wechat_all)
    ImageView imgWechatAll;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.img_zfb_all)
    ImageView imgZfbAll;
    @BindView(R.id.recy_zfb)
    RecyclerView recyZfb;
    @BindView(R.id.img_qq_all)
    ImageView imgQqAll;
    @BindView(R.id.recy_qq)
    RecyclerView recyQq;
    @BindView(R.id.recy_other)
    RecyclerView recyOther;

    /**
     * The layout must contain every id bound above, because the binding looks each one up as
     * required and fails on any that is missing or of another view type.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_tools_all;
    }

    @Override
    public void initView() {

        // The four grids are independent, so the calls below set up sections in the order they
        // appear on screen, not in an order the code needs.
        setTitle("全部工具");
        initRecyWeChat();
        initRecyZfb();
        initRecyQQ();
        initRecyOthers();
    }

    // 初始化RecyclerView的功能
    private void initRecyWeChat() {
        // The number of labels sets the item count: 12 labels in 3 columns give 4 full rows.
        final String[] strNames = {"创建聊天", "创建群聊", "微信零钱", "发现", "红包", "转帐", "通讯录", "新的朋友", "钱包", "零钱提现", "零钱明细", "微信支付"};
        // With vertical scrolling turned off, the grid does not scroll inside the outer ScrollView
        // and moves with the page instead.
        recyWechat.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 取消垂直滚动
                return false;
            }
        });
        // Parallel to strNames. The adapter's position indexes both arrays, so this array needs at
        // least as many entries as there are labels.
        final int[] iDrawableResIds = {R.drawable.ic_wx_chat, R.drawable.ic_wx_group_chat, R.drawable.ic_wx_surplus_count, R.drawable.ic_wx_find, R.drawable.ic_wx_red_package, R.drawable.ic_wx_transfer, R.drawable.ic_wx_address_book, R.drawable.ic_wx_new_friends, R.drawable.ic_wx_wallet, R.drawable.ic_wx_withdraw, R.drawable.ic_wx_surplus_details, R.drawable.ic_wx_pay};
        // The labels go to the adapter as a list. convert ignores the item argument and reads
        // strNames[position] directly.
        recyWechat.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_watermark, Arrays.asList(strNames), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                // 显示并更新信息
                holder.setText(R.id.tv_name, strNames[position]);
                // Cells are reused, so the icon is hidden and any animation left from the previous
                // item is stopped before the new drawable is set and shown.
                holder.setVisibility(R.id.img_icon, View.GONE);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
    }

    private void initRecyZfb() {
        // 8 labels in 3 columns give 3 rows, and the last row holds 2 cells.
        final String[] strNames = {"创建聊天", "财富", "转帐", "余额", "余额明细", "帐单", "总资产", "红包"};
        recyZfb.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 取消垂直滚动
                return false;
            }
        });
        // Same index pairing with strNames as in the Wechat grid. Entry 0 shows the chat icon for
        // "创建聊天".
        final int[] iDrawableResIds = {R.drawable.ic_alipay_chat, R.drawable.ic_alipay_treasure, R.drawable.ic_alipay_transfer, R.drawable.ic_alipay_surplus, R.drawable.ic_alipay_surplus_details, R.drawable.ic_alipay_bill, R.drawable.ic_alipay_all_property, R.drawable.ic_alipay_red_package};
        recyZfb.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_watermark, Arrays.asList(strNames), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                // 显示并更新信息
                holder.setText(R.id.tv_name, strNames[position]);
                holder.setVisibility(R.id.img_icon, View.GONE);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
    }

    private void initRecyQQ() {
        // 3 labels fill exactly one row of the 3-column grid.
        final String[] strNames = {"创建聊天", "红包", "转帐"};
        recyQq.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 取消垂直滚动
                return false;
            }
        });
        // The first entry reuses the ic_alipay_chat drawable, so the chat icon matches the one in
        // the Zfb grid.
        final int[] iDrawableResIds = {R.drawable.ic_alipay_chat, R.drawable.ic_qq_red_package, R.drawable.ic_qq_transfer};
        recyQq.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_watermark, Arrays.asList(strNames), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                // 显示并更新信息
                holder.setText(R.id.tv_name, strNames[position]);
                holder.setVisibility(R.id.img_icon, View.GONE);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
    }

    // 其他工具的RecyclerView
    private void initRecyOthers() {
        // 5 labels give two rows: 3 cells, then 2.
        final String[] strNames = {"锁屏通知", "弹出通知", "清僵尸粉", "一键去水印", "一键换头像"};
        recyOther.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 取消垂直滚动
                return false;
            }
        });
        // Each icon lines up with the label at the same index in strNames.
        final int[] iDrawableResIds = {R.drawable.ic_lock_screen, R.drawable.ic_show_notify, R.drawable.ic_more_clear, R.drawable.ic_more_yin, R.drawable.ic_more_head_portrait};
        recyOther.setAdapter(new EasyAdapter<String>(this, R.layout.recy_a_watermark, Arrays.asList(strNames), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                // 显示并更新信息
                holder.setText(R.id.tv_name, strNames[position]);
                holder.setVisibility(R.id.img_icon, View.GONE);
                animationHelper.stopAnimations();
                holder.setImageDrawable(R.id.img_icon, getResources().getDrawable(iDrawableResIds[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }));
    }
}
