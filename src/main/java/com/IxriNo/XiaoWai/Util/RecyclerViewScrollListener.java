/*
 * Calls onScrollToBottom when a scroll comes to rest with the last item fully shown. onScrolled
 * records the last completely visible position, and onScrollStateChanged compares it against the
 * item count once the state turns idle.
 */
package com.IxriNo.XiaoWai.Util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int lastCompletelyVisibleItemPosition;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount(); // 可见数量
        int totalItemCount = layoutManager.getItemCount(); // item总数
        // SCROLL_STATE_IDLE 静止状态 （当可见数量大于0，且最后一个可见item是数据的最后一条时）
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0) {
            // Pre-decrement turns the count into the last index: with 20 items and position 19
            // fully visible, 19 >= 19 fires the callback.
            if (lastCompletelyVisibleItemPosition >= --totalItemCount) {
                onScrollToBottom();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The cast requires a LinearLayoutManager to be attached.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 找到最后一个完全可见的Item位置
        lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
    }

    public abstract void onScrollToBottom();
}
