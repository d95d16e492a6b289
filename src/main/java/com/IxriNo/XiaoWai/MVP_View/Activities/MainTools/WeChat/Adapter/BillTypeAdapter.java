/*
 * Shows bill categories as a single-choice list in which exactly one row is marked selected. The
 * index of that row lives in lastIndex, and each bind sets a row's selected state by comparing its
 * position with it. A tap moves lastIndex to the tapped row, redraws the old and new rows so the
 * mark moves, and then reports the chosen position and item to the listener.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.bean.BillItemBean;

import java.util.List;

public class BillTypeAdapter extends RecyclerView.Adapter<BillTypeAdapter.ViewHolder> {
    private final Context context;
    private final OnItemSelectedListener listener;
    private final List<BillItemBean> data;
    /**
     * Replaced by the constructor's argument; it is not checked against the list size, so an
     * out-of-range start index simply leaves no row selected.
     */
    private int lastIndex = 0;

    public BillTypeAdapter(Context context, int lastIndex, List<BillItemBean> data, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.data = data;
        this.lastIndex = lastIndex;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BillItemBean bean = data.get(position);
        // The inflated root of item_bill_type must itself be a TextView, or this cast throws
        // ClassCastException.
        TextView textView = (TextView) holder.itemView;
        textView.setText(bean.getName());
        // Selection is shown through the view's selected state, which a selector drawable or color
        // in the layout can react to.
        textView.setSelected(lastIndex == position);

        // The click uses the position captured at this bind; for example, with row 2 selected,
        // tapping row 5 sets lastIndex to 5, rebinds rows 2 and 5, and row 2 loses its mark.
        holder.itemView.setOnClickListener(v -> {
            // Refresh both the previously selected and the newly selected item
            int previousIndex = lastIndex;
            lastIndex = position;
            // Notifying the old index makes the RecyclerView rebind that row, which clears its
            // selected state; tapping the already selected row notifies the same position twice,
            // and nothing changes visibly.
            notifyItemChanged(previousIndex);

            notifyItemChanged(position);
            if (listener != null) {
                listener.onItemSelectedListener(position, bean);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_bill_type, parent, false)
        );
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelectedListener(int index, BillItemBean item);
    }
}
