/*
 * Tells DiffUtil how two Message2 lists differ, so a RecyclerView adapter can apply per-item
 * updates instead of a full refresh. Identity is decided by messageId and content by equals.
 */
package com.IxriNo.XiaoWai.Util;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.chat2.Message2;

public class MyDiffCallback extends DiffUtil.Callback {

    private List<Message2> oldList;
    private List<Message2> newList;

    public MyDiffCallback(List<Message2> oldList, List<Message2> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // 按消息 id 判断是否为同一条目
        Message2 oldItem = oldList.get(oldItemPosition);
        Message2 newItem = newList.get(newItemPosition);

        // Items with matching messageId count as the same row; DiffUtil then calls
        // areContentsTheSame on that pair to decide whether to rebind it.
        return oldItem.messageId == newItem.messageId;

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // 按 equals 判断内容是否相同
        Message2 oldItem = oldList.get(oldItemPosition);
        Message2 newItem = newList.get(newItemPosition);
        return oldItem.equals(newItem);
    }
}
