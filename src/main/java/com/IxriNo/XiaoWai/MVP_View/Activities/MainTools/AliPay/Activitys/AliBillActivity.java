/*
 * Shows the user's bill records as a list with a month header carrying that month's expense and
 * income totals. initRecyData walks the stored record chain into lst, sorts it and sums per-month
 * totals into mTotals. The adapter's converter reads both lst and mTotals, so any change to the
 * stored records (a create result or a delete) must go through initRecyData again before rows are
 * redrawn. A long press deletes a record after confirmation, and a tap on a transfer row opens its
 * detail screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import bill.BillRecord;
import dialog.DialogBuilder;
import transform.CornerTransform;
import app.prefs.MoneyAmount;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliBillActivity extends BaseActivity {
    @BindView(R.id.img_left_ali_bill)
    ImageView imgLeft;
    @BindView(R.id.img_right_ali_bill)
    ImageView imgRight;
    @BindView(R.id.recy)
    RecyclerView recy;
    EasyAdapter<BillRecord> adapter;
    /**
     * The adapter is built over this same list instance, so initRecyData clears and refills it in
     * place rather than replacing it.
     */
    final List<BillRecord> lst = new ArrayList<>();
    // month -> (expense, income)
    final Map<String, Pair<Long, Long>> mTotals = new HashMap<>();

    /**
     * Sets the adapter before loading data, then loads through initRecyData; the converter looks
     * up mTotals for each header month, so the totals must be computed before any row is bound.
     */
    public void initRecy() {
        recy.setLayoutManager(new LinearLayoutManager(context) {
            {
                setOrientation(LinearLayoutManager.VERTICAL);
            }
        });
        recy.setAdapter(adapter = new EasyAdapter<BillRecord>(context, R.layout.recy_d_ali_bill_item, lst, new EasyAdapter.ItemConverter<BillRecord>() {
            @Override
            public void convert(EasyViewHolder holder, BillRecord data, int position, ViewAnimationHelper animationHelper) {
                // A header shows only when the previous row's month differs: rows with months A,
                // A, B show headers at positions 0 and 2.
                if (position > 0 && lst.get(position - 1).getMonth().equals(data.getMonth())) {
                    holder.setVisibility(R.id.ll_top, View.GONE);
                } else {
                    holder.setVisibility(R.id.ll_top, View.VISIBLE);
                    String tmYear_Month_str = data.getMonth();
                    // Formats the current time in the same "yyyy年MM月" pattern as the record
                    // months, so the header for the current month reads "本月" instead of the month
                    // string.
                    String scurrent_data_Month = new SimpleDateFormat("yyyy年MM月").format(System.currentTimeMillis());
                    if (scurrent_data_Month.equals(tmYear_Month_str)) holder.setText(R.id.tv_time, "本月");
                    else holder.setText(R.id.tv_time, tmYear_Month_str);
                    holder.setText(R.id.tv_zhichu, String.format("¥%s", new MoneyAmount(mTotals.get(tmYear_Month_str).first).toString()));
                    holder.setText(R.id.tv_shouru, String.format("¥%s", new MoneyAmount(mTotals.get(tmYear_Month_str).second).toString()));
                }
                updateTitle(holder, data);

                holder.setText(R.id.tv_time_detail, data.getTimeDetail());

                // Only amounts containing "+" get this colour; other rows keep whatever colour the
                // layout or the view gives.
                if (data.getMoneyText().contains("+")) holder.setTextColor(R.id.tv_money, Color.parseColor("#FFE7541E"));
                holder.setText(R.id.tv_money, data.getMoneyText());
                holder.setText(R.id.tv_money_detail, data.getMoneyDetail());
                holder.setTypeface(R.id.tv_money, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf"));
                holder.setText(R.id.tv_type_bill, data.getBillType());

                // The click listeners are reattached on every bind so they capture this row's
                // data, not a recycled row's.
                holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showDeleteDialog(data.id);
                        return true;
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read back from the bound view, so it carries the text
                        // updateTitle chose for this row.
                        String title = holder.getTextView(R.id.tv_title).getText().toString();
                        // Takes the "YYYY年" year prefix from the month and appends the time
                        // detail; 年 and 月 then become "-" and 日 is dropped, so "YYYY年" turns into
                        // "YYYY-".
                        String time = data.getMonth().toString().substring(0, 5) + data.getTimeDetail();
                        time = time.replace("年", "-").replace("月", "-").replace("日", "");

                        Intent intent = new Intent(context, ZhiFuBaoBillDetailActivity.class);
                        // Only the "转账" category opens the detail screen; a tap on any other
                        // category does nothing.
                        switch (data.getCategory()) {
                            case "转账":
                                intent.putExtra("headUrl", data.getHeadUrl());
                                intent.putExtra("title", title);
                                intent.putExtra("money", data.getMoneyText());
                                // Appends ":00" as the seconds part of the time passed to the
                                // detail screen.
                                intent.putExtra("time", time + ":00");
                                intent.putExtra("type", data.getDirection());
                                intent.putExtra("name", data.getName());
                                intent.putExtra("type2", data.getBillType());
                                intent.putExtra("remake", data.getRemark());
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
        }));
        initRecyData();
    }

    public void initRecyData() {
        lst.clear();
        // Starts at the head id and follows each record's next id until a record with id 0 ends
        // the chain; a head id of 0 leaves the list empty.
        long id = BillRecord.getHeadId();
        BillRecord bll = new BillRecord(id);
        lst.clear();
        // records are chained by id, an id of 0 ends the chain
        while (bll.id != 0) {
            lst.add(bll);
            bll = new BillRecord(bll.getNextId());
        }

        mTotals.clear();//计算总计
        // Sorting uses BillRecord's own ordering, and the header logic in the converter compares
        // neighbouring rows of this sorted list.
        Collections.sort(lst);
        Pair<Long, Long> nShouZhi;
        for (BillRecord billInfo : lst) {
            String tmSk_fk_billTime = billInfo.getMonth();//YYYY年MM月
            long i卖出, i买入;
            // Outgoing records (direction 支出, or category 提现) add their full amount to expense;
            // all others add amount minus fee to income, e.g. amount 1000 with fee 10 adds 990.
            if ("支出".equals(billInfo.getDirection()) || "提现".equals(billInfo.getCategory())) {
                i卖出 = billInfo.getAmount();
                i买入 = 0L;
            } else {
                i卖出 = 0L;
                i买入 = billInfo.getAmount() - billInfo.getFee();
            }
            // The first record of a month creates its pair and later ones add to it: expense 500
            // and income 990, then a further expense of 200, give (700, 990).
            Pair<Long, Long> nowInfo = mTotals.get(tmSk_fk_billTime);
            if (nowInfo == null) nShouZhi = new Pair<>(i卖出, i买入);
            else nShouZhi = new Pair<>(nowInfo.first + i卖出, nowInfo.second + i买入);
            mTotals.put(tmSk_fk_billTime, nShouZhi);
        }
        // Setting the adapter again and notifying makes every row rebind against the new list and
        // totals.
        recy.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancel only closes the dialog; delete removes the record by id, rebuilds the list and
     * totals, then closes the dialog.
     */
    void showDeleteDialog(final long id) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .setConvertListener(dialogHolder -> {
                    dialogHolder.setOnClickListener(R.id.tv_cancel, view -> dialogHolder.dismiss());
                    dialogHolder.setOnClickListener(R.id.tv_delete, view -> {
                        BillRecord.delete(id);
                        initRecyData();
                        dialogHolder.dismiss();
                    });
                })
                .setLayoutParamsListener((dialog, params) -> {
                    // Integer division happens first: a screen width of 1080 gives 1080 / 5 * 4 =
                    // 864.
                    params.width = SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                })
                .show();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill;
    }

    /**
     * Picks the row's icon and title by category. Avatar rows load the record's head URL through
     * CornerTransform, while fixed-icon rows load a drawable; e.g. a 转账 record named X with an
     * empty remark gets "转账-X".
     */
    private void updateTitle(EasyViewHolder holder, BillRecord data) {
        switch (data.getCategory()) {
            case "转账":
                Glide.with(context).load(data.getHeadUrl())
                        .transform(new CornerTransform(context, -1, 0)).into(holder.getImageView(R.id.img_icon));

                if ("".equals(data.getRemark()))
                    holder.setText(R.id.tv_title, data.getCategory() + "-" + data.getName());
                else
                    holder.setText(R.id.tv_title, data.getRemark() + "-" + data.getName());
                break;
            case "自定义":
                holder.setText(R.id.tv_title, data.getName());
                Glide.with(context).load(data.getHeadUrl())
                        .transform(new CornerTransform(context, -1, 0)).into(holder.getImageView(R.id.img_icon));
                break;
            case "充值提现":
                Glide.with(context).load(R.drawable.chongzhitixian).into(holder.getImageView(R.id.img_icon));
                holder.setText(R.id.tv_title, data.getCategory() + "-" + data.getName());
                break;
            case "红包":
                Glide.with(context).load(R.drawable.hongbao).into(holder.getImageView(R.id.img_icon));
                // A red packet's title depends only on its direction, not on its name.
                if ("支出".equals(data.getDirection()))
                    holder.setText(R.id.tv_title, "发普通红包");
                else
                    holder.setText(R.id.tv_title, "收到普通红包");
                break;
            case "二维码收款":
                // An outgoing QR record shows a fixed QR icon and "扫二维码付款-给" plus the name; an
                // incoming one shows the avatar and "二维码收款-来自" plus the name.
                if ("支出".equals(data.getDirection())) {
                    Glide.with(context).load(R.drawable.icon_qr_pay).into(holder.getImageView(R.id.img_icon));
                    holder.setText(R.id.tv_title, "扫二维码付款-给" + data.getName());
                } else {
                    Glide.with(context).load(data.getHeadUrl())
                            .transform(new CornerTransform(context, -1, 0)).into(holder.getImageView(R.id.img_icon));
                    holder.setText(R.id.tv_title, data.getCategory() + "-来自" + data.getName());
                }
                break;
            default:
                Glide.with(context).load(data.getHeadUrl())
                        .transform(new CornerTransform(context, -1, 0)).into(holder.getImageView(R.id.img_icon));
                holder.setText(R.id.tv_title, data.getCategory() + "-" + data.getName());
                break;
        }
    }

    @Override
    public void initView() {
        // Hides the inherited title bar and its line; this layout's own left and right images act
        // as the back and create buttons.
        clTitleBar.setVisibility(View.GONE);
        vTitleLine.setVisibility(View.GONE);
        ToastUtils.show("点击右上角[...]来创建账单~");
        // Opens the create screen with request code 0x800 and reloads the list only when it
        // returns RESULT_OK.
        imgRight.setOnClickListener(view -> startActivityForResult(AliBillCreateActivity.class, 0x800, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    initRecyData();
                }
            }
        }));

        imgLeft.setOnClickListener(view -> finish());
        // Builds the list last, after the header buttons are wired.
        initRecy();
    }
}
