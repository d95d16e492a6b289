/*
 * Adapts a list of chat items to a RecyclerView, choosing a row layout from each item's message
 * type and sender and filling rows through a supplied binder. getItemViewType stores the item's
 * message in currentMessage and onCreateViewHolder reads that field, so view creation relies on
 * the view type having just been asked for the same position. Binding is posted to the main
 * looper, and detaching drops any binds still queued.
 */
package com.IxriNo.XiaoWai.Widget.EasyAdapter.Impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.support.DisplayUtils2;

import java.util.List;

public final class AliPayMessageAdapter<T> extends RecyclerView.Adapter<EasyViewHolder> {

    /**
     * One main-looper handler holds every deferred bind, so a single
     * removeCallbacksAndMessages(null) clears them all.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView recyclerView;
    private List<T> items;
    private int layoutRes;
    private Context context;
    private ItemBinder binder;
    private boolean recycleEnabled;
    /**
     * Written by each getItemViewType call and read by the next onCreateViewHolder; it belongs to
     * no holder.
     */
    ChatMessage currentMessage;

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
        // The item is looked up only when the posted bind runs, so a list that shrank in between
        // throws here; any exception is printed and the row stays unbound.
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
        try {
            // An item that is not a ChatMessage, an index out of range or a null list lands in the
            // catch, which builds a placeholder message.
            currentMessage = (ChatMessage)items.get(position);
        } catch (Exception e) {
            currentMessage = new ChatMessage(new ChatListItem(0), 0);
            // The placeholder repeats every 12 positions: remainders 10 and 11 give a time stamp
            // row and a common text row, and the rest alternate sender by parity and take the enum
            // type at index remainder / 2, so position 15 gives remainder 3, Opponent and index 1.
            switch(position % 12) {
                case 10:
                    currentMessage.setMessageType(ChatMessage.MessageType.CommonTimeStamp);
                    break;
                case 11:
                    currentMessage.setMessageType(ChatMessage.MessageType.CommonText);
                    break;
                default:
                    currentMessage.setMessageProvider(position % 2 == 0 ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent);
                    currentMessage.setMessageType(ChatMessage.MessageType.values()[position % 12 / 2]);
            }
        }
        // The default view type is 0 for every row, so the layout choice lives only in
        // currentMessage.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (!recycleEnabled && recyclerView != null) {
            // With recycling off, the pool keeps no views of type 0, the only type reported, so
            // pooled views are not handed to rows of another message kind.
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBindViewHolder(EasyViewHolder holder, int position) {
        // Holder and position are captured now, but the bind reads the list as it stands when the
        // post runs.
        handler.post(() -> bindItemSafely(holder, position));
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is always 0; types missing from this switch keep the layoutRes
        // left by the previous call.
        switch (currentMessage.getMessageType()) {
            case Text:
                layoutRes = currentMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself ? R.layout.recy_a_alipay_chatting_myself_text : R.layout.recy_a_alipay_chatting_opponent_text;
                break;
            case Image:
                layoutRes = currentMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself ? R.layout.recy_a_alipay_chatting_myself_image : R.layout.recy_a_alipay_chatting_opponent_image;
                break;
            case Voice:
                layoutRes = currentMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself ? R.layout.recy_a_alipay_chatting_myself_voice : R.layout.recy_a_alipay_chatting_opponent_voice;
                break;
            case RedPackage:
                layoutRes = currentMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself ? R.layout.recy_a_alipay_chatting_myself_red_package : R.layout.recy_a_alipay_chatting_opponent_red_package;
                break;
            case TransMoney:
                layoutRes = currentMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself ? R.layout.recy_a_alipay_chatting_myself_trans_money : R.layout.recy_a_alipay_chatting_opponent_trans_money;
                break;
            case CommonTimeStamp:
                layoutRes = R.layout.recy_a_alipay_chatting_common_timestamp;
                break;
            case CommonText:
                layoutRes = R.layout.recy_a_alipay_chatting_common_text;
                break;
            case CommonRedPackageRecieved:
                layoutRes = R.layout.recy_a_alipay_chattings_part_commens_recieved_red_package;
                break;
        }
        View convertView = LayoutInflater.from(context).inflate(layoutRes, parent ,false);
        int padding = DisplayUtils2.dpToPx(12);
        // Sets 12 dp top and bottom padding and none at the sides, replacing the padding the
        // layout declared.
        convertView.setPadding(0, padding, 0, padding);
        return new EasyViewHolder(convertView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, e.g. row 5 has id 5, so they follow the row's place, not its
        // content.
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
