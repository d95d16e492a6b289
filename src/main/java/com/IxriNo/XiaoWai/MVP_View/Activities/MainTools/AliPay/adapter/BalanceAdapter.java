/*
 * Shows a list of BalanceEntity rows in a RecyclerView, where each entity's item type picks the
 * row: type 0 is a header and any other value is a bill row that shows title, time, bill amount
 * and balance. The list arrives through setData, which swaps the reference and redraws every row.
 * Until then the count is zero. Tapping the header starts AliBillCreateActivity for a result with
 * an is_from_balance flag set to true. This works only when the adapter was built with a
 * BanlanceActivity as its context.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliBillCreateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.BanlanceActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.entity.BalanceEntity;
import com.IxriNo.XiaoWai.R;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context mContext;
    /**
     * Held by reference and null until setData is called. getItemCount guards against null, but
     * getItemViewType and onBindViewHolder assume a list is present.
     */
    private List<BalanceEntity> data;


    public BalanceAdapter(Context mContext) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks for a type or a binding
        // before setData supplies data.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The entity's own type is passed through unchanged. onCreateViewHolder treats 0 as a
        // header and every other value as a bill row.
        return data.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BalanceEntity balanceEntity = data.get(position);
        // Header rows bind no entity fields; they only get a click listener, which is replaced
        // each time the row is rebound.
        if (holder instanceof HeaderViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                // The cast below throws ClassCastException if the context given to the constructor
                // is not a BanlanceActivity. The result comes back to that activity under request
                // code 3001.
                Intent intent = new Intent();
                intent.setClass(mContext, AliBillCreateActivity.class);
                intent.putExtra("is_from_balance", true);
                ((BanlanceActivity) mContext).startActivityForResult(intent, 3001);
            });
        } else if (holder instanceof BillViewHolder) {
            BillViewHolder viewHolder = (BillViewHolder) holder;
            viewHolder.tvTitle.setText(balanceEntity.getTitle());
            viewHolder.tvTime.setText(balanceEntity.getTime());
            // String.valueOf turns each value into text before setText. If a getter returns an
            // int, passing it directly would choose the overload that reads an int as a string
            // resource id.
            viewHolder.tvBillDetail.setText(String.valueOf(balanceEntity.getBill()));
            viewHolder.tvBalance.setText(String.valueOf(balanceEntity.getBalance()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 selects the header layout. For example, types 1, 2 or -1 all inflate
        // item_balance_detail.
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_balance_header, parent, false));
        } else {
            return new BillViewHolder(inflater.inflate(R.layout.item_balance_detail, parent, false));
        }
    }

    /**
     * The list is kept, not copied, so later edits to it appear only after another notify call.
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<BalanceEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvBillDetail;
        private final TextView tvBalance;

        /**
         * The four text views are looked up once here, so onBindViewHolder can set them without
         * further findViewById calls.
         */
        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBillDetail = itemView.findViewById(R.id.tv_bill_detail);
            tvBalance = itemView.findViewById(R.id.tv_balance);
        }
    }

}
