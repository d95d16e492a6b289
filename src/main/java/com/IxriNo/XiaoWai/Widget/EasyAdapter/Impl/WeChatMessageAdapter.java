/*
 * Adapts a list of time stamps to a RecyclerView of chat rows, building a Message2 for each from
 * the shared chatConfig and filling rows through a supplied binder. getItemViewType leaves the
 * built message in currentMessage for onCreateViewHolder, binds are posted to the main looper, and
 * detaching clears the queued ones. Every row is inflated from the single layoutRes.
 */
package com.IxriNo.XiaoWai.Widget.EasyAdapter.Impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.chat2.ChatItem;
import app.chat2.Message2;

import java.util.List;

public final class WeChatMessageAdapter<T> extends RecyclerView.Adapter<EasyViewHolder> {

    private Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView recyclerView;
    private List<T> items;
    private int layoutRes;
    private Context context;
    private ItemBinder binder;
    private boolean recycleEnabled;
    Message2 currentMessage;
    ChatItem chatConfig;

    /**
     * 数据绑定（不安全的）
     */
    private void bindItem(EasyViewHolder holder, T item, int position) {
        binder.bind(holder, item, position);
    }

    /**
     * 数据绑定（安全的）
     */
    private void bindItemSafely(EasyViewHolder holder, int position) {
        try {
            T item = items.get(position);
            bindItem(holder, item, position);
        }catch (Exception e){
            e.printStackTrace();
            String info = e.getMessage() + "";
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item must be a Long: another type throws ClassCastException, and a null element
        // fails unboxing with NullPointerException.
        long timeStamp = (Long)items.get(position);
        currentMessage = new Message2(chatConfig, timeStamp);
        // Always 0, so all rows share one view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (!recycleEnabled && recyclerView != null) {
            // With recycling off, no views of that single type are kept in the pool.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops every queued bind so none runs after the list is detached.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBindViewHolder(EasyViewHolder holder, int position) {
        // The item is fetched only when the post runs.
        handler.post(() -> bindItemSafely(holder, position));
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the message type is read but does not choose the layout
        currentMessage.getType().ordinal();

        return new EasyViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent ,false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数据绑定接口
     *
     * @param <T> 数据类型
     */
    public interface ItemBinder<T> {

        void bind(EasyViewHolder holder, T item, int position);

    }
}
