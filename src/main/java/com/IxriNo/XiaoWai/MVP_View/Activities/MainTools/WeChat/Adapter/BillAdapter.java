/*
 * Fills a RecyclerView with grouped bill entries, building one of three holders per row from the
 * value each item reports as its type. Data arrives only through setData, which swaps the list and
 * redraws every row. Only bill rows react to touch: a tap sends the item's bill and its shown
 * title to the listener, and a long press sends the bill's id.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder.BillHeaderHolder;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder.BillHolder;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill.holder.EmptyHolder;
import com.IxriNo.XiaoWai.R;

import billlist.BillGroupItem;

import java.util.List;

import app.chat2.Bill;

/**
 * Row type comes from BillGroupItem.getItemType(): 0 is an empty row, 1 a header, and any other
 * value a bill row.
 */
public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; both touch handlers check it before calling, so rows still bind without a
     * listener.
     */
    private final OnItemClickedListener onItemClickedListener;
    private final Context context;
    /**
     * Null until setData is first called; getItemCount then reports 0, so the RecyclerView never
     * asks for a view type or a bind against a null list.
     */
    private List<BillGroupItem> billBeans;

    public BillAdapter(Context context, OnItemClickedListener onItemClickedListener) {
        this.context = context;
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public int getItemCount() {
        return billBeans == null ? 0 : billBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The holder class chosen in onCreateViewHolder depends wholly on this value, so an item's
        // type must stay stable while it is on screen.
        BillGroupItem bean = billBeans.get(position);
        return bean.getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only bill rows use this item beyond binding; empty rows ignore it entirely.
        BillGroupItem item = this.billBeans.get(position);

        if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.bind();

        } else if (holder instanceof BillHeaderHolder) {
            BillHeaderHolder billHeaderHolder = (BillHeaderHolder) holder;
            billHeaderHolder.bind(context, item);

        } else if (holder instanceof BillHolder) {
            BillHolder billHolder = (BillHolder) holder;
            billHolder.bind(context, item);

            // Listeners are set again on every bind, so a recycled holder replaces the handler
            // from its previous row and captures the item now at this position.
            billHolder.itemView.setOnClickListener(v -> {
                if (onItemClickedListener != null) {
                    // The title is read back from the holder's view after bind has filled it,
                    // trimmed of surrounding whitespace, so it matches what the row displays.
                    onItemClickedListener.onItemClickedListener(item.getBill(), billHolder.tvTitle.getText().toString().trim());
                }
            });

            billHolder.itemView.setOnLongClickListener(v -> {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onLongClickedListener(item.getBill().billId);
                }
                // Returning true consumes the long press, so lifting the finger does not also
                // deliver the click above.
                return true;
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 0 or 1 picks a special layout; every other value falls through to the bill
        // row layout.
        if (viewType == 0) {
            EmptyHolder holder = new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_bill_empty, parent, false));
            return holder;
        } else if (viewType == 1) {
            BillHeaderHolder holder = new BillHeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_bill_header, parent, false));
            return holder;
        }
        BillHolder holder = new BillHolder(LayoutInflater.from(context).inflate(R.layout.item_wechat_bill, parent, false));
        return holder;
    }

    /**
     * 设置数据
     *
     * @param data 数据列表
     */
    public void setData(List<BillGroupItem> data) {
        // The list is kept by reference, so later changes made to it by the caller show only after
        // another notify call.
        this.billBeans = data;
        notifyDataSetChanged();
    }

    /**
     * The method names end in "Listener" although they are callbacks; implement both, since the
     * adapter calls each unconditionally once a listener is present.
     */
    public interface OnItemClickedListener {

        void onItemClickedListener(Bill bill, String title);

        void onLongClickedListener(long billId);
    }
}
