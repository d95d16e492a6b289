/*
 * Binds the placeholder row shown when the bill list has no data. It builds a fixed two-part
 * sentence and colours only its trailing phrase.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(@NonNull View itemView) {
        super(itemView);

        tvEmpty = itemView.findViewById(R.id.tv_empty) ;
    }


    private final TextView tvEmpty;
    public void bind(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("近12个月无相关交易数据，查看更多请");
        builder.append("选择时间");

        // The span covers the last 4 characters, which is exactly the length of "选择时间". The first
        // part has 18 characters, so the span runs from 18 to 22, and changing either string means
        // updating the 4.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#555E7B")), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmpty.setText(builder);
    }
}
