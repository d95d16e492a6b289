/*
 * Lists stored change-ledger records in a RecyclerView and lets a long press delete one. initRecy
 * walks the stored linked chain, sorts the records and refreshes the adapter. The adapter is built
 * in initView around the same lstData list, so refilling that list in place is how the display
 * changes. A confirmed delete removes the record from storage and calls initRecy again to rebuild
 * from scratch.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.animation.ViewAnimationHelper;
import app.chat2.LooseChangeDetail;
import app.prefs.MoneyAmount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class LooseChangeDetailActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_loose_change_detail;
    }


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in initView; initRecy dereferences it, so initRecy must not run before initView
     * builds the adapter.
     */
    EasyAdapter adapter;
    /**
     * Final and shared with the adapter: it is cleared and refilled in place, never replaced.
     */
    final List<LooseChangeDetail> lstData = new ArrayList<>();

    /**
     * The id is a record's recordId; only the delete button acts on it, and cancel just closes the
     * dialog.
     */
    void showDeleteDialog(final long id) {

        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        holder.setOnClickListener(R.id.tv_cancel, view -> {
                            holder.dismiss();
                        });

                        holder.setOnClickListener(R.id.tv_delete, view -> {
                            // Deletes from storage first, then rebuilds the whole list, so the
                            // display reflects the store rather than a local removal.
                            LooseChangeDetail.deleteLooseChangeDetail(id);
                            initRecy();
                            holder.dismiss();
                        });
                    }
                })
                .setLayoutListener((dialog, layoutParams) -> {
                    // The width is four fifths of the screen, computed with integer division
                    // first; for example, 1080 / 5 * 4 = 864.
                    layoutParams.width = SCREEN_WIDTH / 5 * 4;
                    layoutParams.height = dp2px(108);
                    layoutParams.horizontalMargin = 0;
                    layoutParams.verticalMargin = 0;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                })
                .show();
    }

    public void initRecy() {
        // Walks the stored chain from getHeadId via loadNextId. An id of 0 ends the chain, so an
        // empty store gives an empty list.
        lstData.clear();

        // A recordId of 0 marks the end of the chain, both for the head and for each loaded next
        // id.
        LooseChangeDetail tmp = new LooseChangeDetail(LooseChangeDetail.getHeadId());
        lstData.clear();
        while (tmp.recordId != 0) {
            lstData.add(tmp);
            tmp = new LooseChangeDetail(tmp.loadNextId());
        }

        // Order comes from LooseChangeDetail's own Comparable implementation, not from the chain
        // order.
        Collections.sort(lstData);

        /*
         * 提交给适配器
         * */

        mRecyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // Restyles the base class title bar with a close icon, a centered black title and a light
        // grey background behind both bars.
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0,0,0,0);
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setText("零钱明细");
        vStatusBar.setBackgroundColor(Color.parseColor("#F2F2F2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#F2F2F2"));

        /*
         * 构建界面布局器
         * */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        /*
         * 创建适配器
         * */
        mRecyclerView.setAdapter(adapter = new EasyAdapter<>(context, R.layout.item_loose_change_detail, lstData, new EasyAdapter.ItemConverter<LooseChangeDetail>() {
            @Override
            public void convert(EasyViewHolder holder, LooseChangeDetail data, int position, ViewAnimationHelper helper) {
                holder.setText(R.id.tv_title, data.getTitle());
                // The type string picks the sign and colour: income rows get "+" and a yellow
                // tone, expense rows get "-" and dark grey.
                if ("收入".equals(data.getType())) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#FFF9AD01"));
                    holder.setText(R.id.tv_money, "+" + new MoneyAmount(data.getMoney()).toString());
                }
                if ("支出".equals(data.getType())) {
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#FF222222"));
                    holder.setText(R.id.tv_money, "-" + new MoneyAmount(data.getMoney()).toString());
                }
                // The typeface is created from the bundled asset font each time a row is bound.
                holder.setTypeface(R.id.tv_money, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));
                holder.setText(R.id.tv_date, data.getDate());
                holder.setText(R.id.tv_balance, "余额 " + data.getBalance());
                holder.getView(R.id.ll_item_loose_change_detail).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Opens the delete dialog for this row's record; returning false leaves
                        // the long press unconsumed.
                        showDeleteDialog(data.recordId);
                        return false;
                    }
                });
            }
        }));

        // Runs last because it needs the adapter created above.
        initRecy();
    }

}
