/*
 * Shows stored change-account details as a list grouped by year-month, with each month's income
 * and expense totals in its group header. initRecy walks ChangeDetail's linked chain from the head
 * id, sorts the entries, and fills both lstData and mTotals. The adapter built in initView reads
 * both when it binds rows. Tapping the title opens the create screen, and long-pressing a row
 * offers deletion; both paths end in initRecy, so the list and the totals are always rebuilt
 * together.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.chat2.ChangeDetail;
import app.prefs.MoneyAmount;
import app.support.StringUtils;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.DialogBuilder;

public class ChangeThroughDetailActivity extends BaseActivity{
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    EasyAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so initRecy refills it in place instead
     * of replacing it.
     */
    final List<ChangeDetail> lstData= new ArrayList<>();
    /**
     * Keyed by the year-month text that formatYearMonth returns: first holds the month's income
     * total and second its expense total.
     */
    final Map<String, Pair<Long, Long>> mTotals = new HashMap<>();
    /**
     * Rebuilds lstData and mTotals from storage. It must finish before rows are bound, because
     * convert looks up every header month in mTotals and unboxes the result.
     */
    public void initRecy(){
        lstData.clear();
        mTotals.clear();
        ChangeDetail head= new ChangeDetail(ChangeDetail.getHeadDetail());
        lstData.clear();
        // Follows each entry's next id until an id of 0 ends the chain, so a head whose id is 0
        // leaves the list empty.
        while (head.detailId!= 0){
            lstData.add(head);
            head= new ChangeDetail(head.getNextId());
        }
        // Sorting by ChangeDetail's own ordering keeps entries of one month next to each other,
        // which the header logic in convert depends on.
        Collections.sort(lstData);
        for(ChangeDetail i : lstData){
            final String k = i.formatYearMonth();
            //计算收入
            long shouru = 0, zhichu = 0;
            // Three type strings count as income, net of getBMoney; every other type counts its
            // full amount as expense. For example, an income entry of 500 with a BMoney of 100 and
            // an expense of 200 in the same month give the pair (400, 200).
            if ("转入零钱通-来自零钱".equals(i.getType())||"转入零钱通-来自银行卡".equals(i.getType())||"收益入账".equals(i.getType())){
                shouru = i.getMoney()- i.getBMoney();
            } else {
                zhichu = i.getMoney();
            }
            Pair<Long, Long> p = this.mTotals.get(k);
            if (p == null){
                p = new Pair<>(shouru,zhichu);
            } else {
                // Pair is immutable, so a new pair holding the running sums replaces the old one.
                p = new Pair(p.first+shouru, p.second+zhichu);
            }
            this.mTotals.put(k,p);
        }
        // Setting the same adapter again and notifying it redraws every row against the refilled
        // list and totals.
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewResId(){
        return R.layout.activity_change_through_detail;
    }

    @Override
    public void initView(){
        vTitleLine.setVisibility(View.GONE);
        imgTitleLeft.setImageResource(R.drawable.icon_wechat_close);
        imgTitleLeft.setPadding(0,0,0,0);
        imgTitleLeft.setVisibility(View.VISIBLE);

        tvTitleLeft.setVisibility(View.GONE);

        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setTextSize(16);
        tvTitleCenter.setTextColor(Color.BLACK);
        tvTitleCenter.setText("零钱通明细");

        // Request code 2048 routes the create screen's result back to this callback, and only
        // RESULT_OK, which is set after a successful save, triggers a reload.
        tvTitleCenter.setOnClickListener(v1->{
            startActivityForResult(ChangeThroughDetailCreateActivity.class, 2048, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        initRecy();
                    }
                }
            });
        });



        vStatusBar.setBackgroundColor(Color.parseColor("#f2f2f2"));
        clTitleBar.setBackgroundColor(Color.parseColor("#f2f2f2"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter binds lstData directly, so it shows whatever initRecy last loaded into the
        // list.
        mRecyclerView.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_d_wechat_change_through_detail_item, lstData, new EasyAdapter.ItemConverter<ChangeDetail>() {
            @Override
            public void convert(EasyViewHolder holder, final ChangeDetail data, int position, ViewAnimationHelper helper) {
                DecimalFormat df = new DecimalFormat("###,###,###,##0.00");
                // A group header appears only on the first row of each month: row 0, or any row
                // whose month differs from the previous row's month.
                if (position > 0 && lstData.get(position-1).formatYearMonth().equals(data.formatYearMonth())){
                    holder.setVisibility(R.id.ll_top, View.GONE);
                } else {
                    holder.setVisibility(R.id.ll_top, View.VISIBLE);
                    String k = data.formatYearMonth();
                    holder.setText(R.id.tv_time,k);
                    // The totals are in cents, shown in yuan.
                    double z=mTotals.get(k).second / 100d;
                    double s=mTotals.get(k).first / 100d;
                    holder.setText(R.id.tv_zhichu, String.format("¥%s",df.format(z)));
                    holder.setText(R.id.tv_shouru,String.format("¥%s",df.format(s)));
                }

                if (StringUtils.isEmpty(data.getTitle())){
                    holder.setText(R.id.tv_title, data.getType());
                } else {
                    holder.setText(R.id.tv_title, data.getTitle());
                }

                // The row shows the full getMoney with a + or - sign, chosen by the same three
                // types used for the totals, while the income total subtracts getBMoney.
                if ("转入零钱通-来自零钱".equals(data.getType())||"转入零钱通-来自银行卡".equals(data.getType())||"收益入账".equals(data.getType())){
                    // 黄色！
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#FFF9AD01"));
                    holder.setText(R.id.tv_money, "+"+new MoneyAmount(data.getMoney()).toString());
                } else {
                    // 显示灰色
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#ff222222"));
                    holder.setText(R.id.tv_money, "-"+new MoneyAmount(data.getMoney()).toString());
                }
                holder.setTypeface(R.id.tv_money, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

                holder.setText(R.id.tv_date, data.formatMonthDay());
                // The balance is kept as text, and text that is not numeric is shown as it is.
                String balance = data.getBalance();
                try {
                    // With the grouping pattern, a stored "1234.5" is shown as 1,234.50.
                    balance = df.format(Double.parseDouble(balance));
                } catch (NumberFormatException e) {
                    // keep the stored text
                }
                holder.setText(R.id.tv_balance, "余额 "+balance);

                //长按删除
                holder.getView(R.id.ll_item_change_through_detail).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        showDeleteDialog(data.detailId);
                        // Returning false leaves the long-press unconsumed.
                        return false;
                    }
                });


            }
        }));
        initRecy();
    }

    /**
     * Deletes by id only after the delete button is tapped, then rebuilds the whole list so the
     * headers and totals match storage.
     */
    void showDeleteDialog(final long detailId){
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips,context).onBind(holder -> {
            holder.setOnClickListener(R.id.tv_cancel,v-> holder.dismiss());
            //删除的方法
            holder.setOnClickListener(R.id.tv_delete,v->{
                ChangeDetail.removeDetail(detailId);
                initRecy();
                holder.dismiss();
            });
        }).onWindowParams((dialog, params) -> {
            // The division happens before the multiplication: a 1080-pixel screen gives 1080 / 5 *
            // 4 = 864 pixels.
            params.width = SCREEN_WIDTH / 5 * 4;
            params.height = dp2px(108);
            params.horizontalMargin = 0.0f;
            params.verticalMargin = 0.0f;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        }).show();
    }

}
