/*
 * Binds the header row of a grouped bill list. It shows the group's time text and, when the group
 * has any income or expense, a summary line built from a string resource.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;

import billlist.BillGroupItem;

public class BillHeaderHolder extends RecyclerView.ViewHolder {
    public BillHeaderHolder(@NonNull View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        incomeExpenditure = itemView.findViewById(R.id.tv_income_expenditure);
    }

    private final TextView tvTime;
    private final TextView incomeExpenditure;


    public void bind(Context context, BillGroupItem item){

        // When both totals are zero the summary is hidden with INVISIBLE rather than GONE, so the
        // header keeps its height and layout.
        if(item.getIncome() == 0 && item.getExpense() == 0){
            incomeExpenditure.setVisibility(View.INVISIBLE);
        }else{
            incomeExpenditure.setVisibility(View.VISIBLE);
            // The format resource receives income first and expense second, so its placeholders
            // must follow that order.
            incomeExpenditure.setText(context.getString(R.string.income_expenditure, item.getIncome(), item.getExpense()));
        }
        tvTime.setText(item.getTimeText());
    }
}
