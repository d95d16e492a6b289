/*
 * Binds one bill row in a grouped bill list. The bill's primary type selects both the avatar
 * source and the title wording: either a local drawable or the bill's saved image URL with a
 * CornerTransform. For some types, a secondary type of "支出" switches the title to the outgoing
 * phrasing. The row also sets a month-day date, an amount whose colour depends on whether its text
 * contains "+", and a refund line.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import billlist.BillGroupItem;

import app.chat2.Bill;

import transform.CornerTransform;

public class BillHolder extends RecyclerView.ViewHolder {
    public BillHolder(@NonNull View itemView) {
        super(itemView);

        ivAvatar = itemView.findViewById(R.id.img_icon);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvTime = itemView.findViewById(R.id.tv_time_detail);
        tvMoneyDetail = itemView.findViewById(R.id.tv_money_detail);
        tvAmount = itemView.findViewById(R.id.tv_money);

        line = itemView.findViewById(R.id.v_line_grey);
    }

    private final ImageView ivAvatar;
    public final TextView tvTitle;
    private final View line;
    private final TextView tvTime;
    private final TextView tvMoneyDetail;
    private final TextView tvAmount;


    public void bind(Context context, BillGroupItem item){
        Bill bill = item.getBill();
        // The switch compares exact strings, so any primary type not listed, including one with
        // different spacing, falls through to the default branch.
        switch (bill.getPrimaryType()) {
            case "转账":
                Glide.with(context).load(bill.getSaveImageUrl()).transform(new CornerTransform(context, -1, 0)).into(ivAvatar);
                // Any secondary type other than "支出", including null, takes the incoming "-来自"
                // wording; for example, primary "转账", secondary "支出" and title "A" give "转账-转给A".
                if ("支出".equals(bill.getSecondaryType())) {
                    tvTitle.setText(bill.getPrimaryType() + "-转给" + bill.getTitle());
                } else {
                    tvTitle.setText(bill.getPrimaryType() + "-来自" + bill.getTitle());
                }
                break;
            case "充值提现":
                Glide.with(context).load(R.drawable.chongzhitixian).into(ivAvatar);
                tvTitle.setText(bill.getPrimaryType() + "-" + bill.getTitle());
                break;
            case "二维码收款":
                // Only the outgoing QR case uses the fixed QR drawable; an incoming QR receipt
                // shows the bill's own image instead.
                if ("支出".equals(bill.getSecondaryType())) {
                    Glide.with(context).load(R.drawable.icon_qr_pay).into(ivAvatar);
                    tvTitle.setText("扫二维码付款-给" + bill.getTitle());
                } else {
                    Glide.with(context).load(bill.getSaveImageUrl()).transform(new CornerTransform(context, -1, 0)).into(ivAvatar);
                    tvTitle.setText(bill.getPrimaryType() + "-来自" + bill.getTitle());
                }
                break;
            // The custom type shows the title as-is, without the primary-type prefix.
            case "自定义":
                tvTitle.setText(bill.getTitle());
                Glide.with(context).load(bill.getSaveImageUrl()).transform(new CornerTransform(context, -1, 0)).into(ivAvatar);
                break;
            case "红包":
                Glide.with(context).load(R.drawable.hongbao).into(ivAvatar);
                if ("支出".equals(bill.getSecondaryType())) {
                    tvTitle.setText("微信" + bill.getPrimaryType() + "-发给" + bill.getTitle());
                } else {
                    tvTitle.setText("微信" + bill.getPrimaryType() + "-来自" + bill.getTitle());
                }
                break;
            // Unlisted types still show an image and a title of the form primary type, then "-",
            // then the title.
            default:
                Glide.with(context).load(bill.getSaveImageUrl()).transform(new CornerTransform(context, -1, 0)).into(ivAvatar);
                tvTitle.setText(bill.getPrimaryType() + "-" + bill.getTitle());
                break;
        }


        tvTime.setText(bill.formatMonthDay());
        // The colour choice depends only on whether the amount text contains a '+' character, so
        // amounts written without an explicit '+' get the second colour.
        if (bill.getAmountText().contains("+")) {
            tvAmount.setTextColor(Color.parseColor("#FFEFB129"));
        } else {
            tvAmount.setTextColor(Color.parseColor("#1B1C1D"));
        }

        tvAmount.setText(bill.getAmountText());
        // The typeface is created from the asset file on every bind, and the file must exist in
        // assets or creation fails.
        tvAmount.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/WeChatSansStd-Medium.ttf"));

        tvMoneyDetail.setText(bill.getRefundText());
    }
}
